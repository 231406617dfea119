/*
 * Turns the report HTTP response into a ReportAbuseResponse or throws ReportAdException, which
 * sends the stream to its error handler.
 */
package app.report.presenter;

import com.belvibex.verticals.realestate.advert.report.model.data.ReportAbuseResponse;
import com.belvibex.verticals.realestate.advert.report.model.data.ReportAdException;

import java.util.HashMap;

import io.reactivex.functions.Function;
import retrofit2.Response;

public final class ReportResponseMapper implements Function {
    public static final ReportResponseMapper instance = new ReportResponseMapper();

    @Override
    public Object apply(Object obj) {
        Response yVar = (Response) obj;
        // A response outside the 2xx range throws with the HTTP status message.
        if (!yVar.isSuccessful()) {
            throw new ReportAdException(yVar.message());
        }
        ReportAbuseResponse reportAbuseResponse = (ReportAbuseResponse) yVar.body();
        HashMap hashMap = reportAbuseResponse.errors;
        // Field errors returned by the server are turned into exceptions.
        if (hashMap != null && hashMap.size() > 0) {
            // Only the reason and text keys are checked, reason first. A map holding only other
            // keys lets the response through as a success. Example: errors holding both reason and
            // text throw the reason message.
            if (reportAbuseResponse.errors.containsKey("reason")) {
                throw new ReportAdException((String) reportAbuseResponse.errors.get("reason"));
            } else if (reportAbuseResponse.errors.containsKey("text")) {
                throw new ReportAdException((String) reportAbuseResponse.errors.get("text"));
            }
        }
        return reportAbuseResponse;
    }
}
