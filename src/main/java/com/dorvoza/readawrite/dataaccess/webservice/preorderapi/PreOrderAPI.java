/*
 * Declares a Retrofit client for two PreOrder endpoints of index.php. One fetches a single
 * payslip's info and one searches payslips. Each posts its request object as the body and receives
 * a ResponseBody holding typed data.
 */
package com.dorvoza.readawrite.dataaccess.webservice.preorderapi;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

public interface PreOrderAPI {
    /**
     * Get Payslip Info
     */
    @POST("index.php?api=PreOrder&method=userGetPayslipInfo")
    Call<ResponseBody<PaySlipData>> userGetPayslipInfo(@Body UserGetPaySlipInfoRequest body);

    /**
     * Search payslips
     */
    @POST("index.php?api=PreOrder&method=userSearchPayslip")
    Call<ResponseBody<UserSearchPaySlipData>> userSearchPayslip(@Body UserSearchPaySlipRequest body);
}
