package app.network.rx;

import com.valrivel.common.network.beans.BaseResponse;

import io.reactivex.functions.Function;

/**
 * Mapper that maps any response as is.
 */
public class IdentityResponseMapper implements Function<BaseResponse, BaseResponse> {

    /**
     * Returns the same instance unchanged; a null response passes through as null.
     */
    @Override
    public BaseResponse apply( BaseResponse response) throws Exception {
        return response;
    }

}
