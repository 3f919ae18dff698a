/*
 * Declares an empty DonateItem class with no fields or behaviour.
 */
package com.dorvoza.readawrite.business.articles.model

class DonateItem {

}
