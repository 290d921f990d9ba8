// Stand-in for the app's gateway: the problem report of the Mine tab's help page (ProblemFeedbackActivity →
// KidsApiService.submitFeedback). Each report is kept in the Store (list "feedbacks") with its sender. Not part of
// the app.
package backend;

import com.google.gson.JsonObject;

public final class FeedbackHandlers {
    private FeedbackHandlers() {
    }

    public static void register(StandInServer s) {
        s.route("kids/resources/app/feedback/submit", FeedbackHandlers::submit);
    }

    /** Keeps the request's report (content, mobile, images) under the signed-in user; a report needs content. */
    static Object submit(Api.Request r) throws Api.ApiError {
        JsonObject user = r.user();
        String content = r.bodyString("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Api.ApiError(Api.BAD_REQUEST, "content 不能为空");
        }
        JsonObject report = r.body().deepCopy();
        report.addProperty("userId", user.get("userId").getAsLong());
        r.store.list("feedbacks").add(report);
        return true;
    }
}
