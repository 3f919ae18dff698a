package donateitems;

import com.dorvoza.readawrite.dataaccess.webservice.common.RequestWithToken;
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The donation items on offer: the gifts a reader can give a writer.
 */
public interface DonateItemsAPI {

    /**
     * userGetDonateItems
     */
    @POST("index.php?api=Store&method=userGetDonateItems")
    Call<ResponseBody<DonateItemsData>> userGetDonateItems(@Body RequestWithToken body);
}
