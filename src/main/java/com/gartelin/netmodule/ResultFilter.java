/*
 * Unwraps a BaseBean response into its body for use as an RxJava map step, turning a nonzero
 * header result code or a nonzero body status into an ApiException that carries that code.
 */
package com.gartelin.netmodule;

import com.gartelin.netmodule.basebeans.BaseBean;
import com.gartelin.netmodule.basebeans.BaseResultBody;
import com.gartelin.netmodule.exception.ApiException;

import io.reactivex.functions.Function;

/**
 * ResultFilter检查并过滤出BaseBean内的body对象<br>
 * 如果header或body的状态码不为0则会抛出异常
 */
public class ResultFilter<T extends BaseResultBody> implements Function<BaseBean<T>, T> {
    @Override
    public T apply(BaseBean<T> result) throws Exception {
        BaseBean.ResultHeader header = result.getHeader();
        T body = result.getBody();

        // The header is checked first, so when both codes are nonzero the exception carries the
        // header code.
        if (header.getResCode() != 0) {
            throw new ApiException(
                    header.getResCode(),
                    "error_code_header");
        }
        if (body.getStatus() != 0) {
            throw new ApiException(
                    body.getStatus(),
                    "error_code_body");
        }
        return result.getBody();
    }
}
