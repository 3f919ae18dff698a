package app.di

import billing.BillingWebService

/** The coin store's half of a purchase on the server (see [BillingWebService]). */
interface MebCoinWebService : BillingWebService
