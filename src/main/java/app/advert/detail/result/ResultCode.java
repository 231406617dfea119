/*
 * Mutable holder for a single integer result code.
 */
package app.advert.detail.result;

public class ResultCode {

    public int code;

    public ResultCode(int code) {
        this.code = code;
    }

}
