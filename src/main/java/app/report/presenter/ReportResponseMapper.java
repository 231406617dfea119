package app.report.presenter;

import com.belvibex.verticals.realestate.advert.report.model.data.ReportAbuseResponse;
import com.belvibex.verticals.realestate.advert.report.model.data.ReportAdException;

import java.util.HashMap;

import j.b.c0.d;
import q.y;

/**
 * Turns an HTTP response into the report body, or into a ReportAdException carrying the message to
 * show.
 */
public final class ReportResponseMapper implements d {
    public static final ReportResponseMapper instance = new ReportResponseMapper();

    @Override
    public Object apply(Object obj) {
        y yVar = (y) obj;
        // A non-successful HTTP status fails the stream before the body is read.
        if (!yVar.a()) {
            throw new ReportAdException(yVar.a.f);
        }
        ReportAbuseResponse reportAbuseResponse = (ReportAbuseResponse) yVar.b;
        HashMap hashMap = reportAbuseResponse.errors;
        // Field errors returned by the server are turned into exceptions.
        if (hashMap != null && hashMap.size() > 0) {
            // When the server returns both keys, "reason" wins over "text"; other error keys do
            // not fail the stream.
            if (reportAbuseResponse.errors.containsKey("reason")) {
                throw new ReportAdException((String) reportAbuseResponse.errors.get("reason"));
            } else if (reportAbuseResponse.errors.containsKey("text")) {
                throw new ReportAdException((String) reportAbuseResponse.errors.get("text"));
            }
        }
        return reportAbuseResponse;
    }
}
