// Stand-in for the Tencent TAI oral-evaluation SDK (com.tencent.taisdk, not served).
package com.tencent.taisdk;

import java.util.ArrayList;
import java.util.List;

public class TAIOralEvaluationRet {
    public String sessionId;
    public double pronAccuracy;
    public double pronFluency;
    public double pronCompletion;
    public double suggestedScore;
    public String audioUrl;
    public List<TAIOralEvaluationWord> words = new ArrayList<>();

    public String toJson() {
        StringBuilder sb = new StringBuilder("{\"sessionId\":\"").append(sessionId).append("\",\"pronAccuracy\":")
                .append(pronAccuracy).append(",\"pronFluency\":").append(pronFluency).append(",\"pronCompletion\":")
                .append(pronCompletion).append(",\"suggestedScore\":").append(suggestedScore).append(",\"words\":[");
        for (int i = 0; i < words.size(); i++) {
            TAIOralEvaluationWord w = words.get(i);
            sb.append(i == 0 ? "" : ",").append("{\"word\":\"").append(w.word).append("\",\"pronAccuracy\":")
                    .append(w.pronAccuracy).append(",\"matchTag\":").append(w.matchTag).append("}");
        }
        return sb.append("]}").toString();
    }
}
