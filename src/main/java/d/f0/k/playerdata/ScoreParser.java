/*
 * Turns a speech evaluation engine's JSON result into a PlaybackInfo, with one method for English
 * and one for Chinese. The two differ in the per-item text key and in the English liaison
 * tracking. Each reads the overall, integrity and accuracy scores and the fluency sub-object from
 * "result". Each then walks "details" in order, building comma-separated missed and inserted word
 * lists and keeping the tone values of the last item. Empty lists become "无", and any exception is
 * printed with the result returned untouched.
 */
package d.f0.k.playerdata;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评测结果解析工具类
 * 
 * 将评测引擎返回的JSON结果转换为 PlaybackInfo，
 * 提取评分指标和漏读、多读信息
 */
public class ScoreParser {
    public static String[] MESSAGES = {
            " I don't play with you, because you are a bad boy(t:0).",
            " Let us play basketball together, are you ok(t:1)?"
    };

    /**
     * 解析英文评测结果（逐词内容字段为 char）
     * 
     * 检错类型 dp_type：1 漏读，2 多读
     * liaisonscore 为1时，该词与其后一个词记入连读
     * 最后一个词的声调实际分与推荐分相同记90，否则记10
     * 解析出错时返回未填充的结果对象
     */
    public static PlaybackInfo parseEnglishScore(JSONObject resultJson) {
        // Nothing is written to this object until the end of the try block, which is why an error
        // anywhere returns it unfilled.
        PlaybackInfo resultBean = new PlaybackInfo();
        try {
            double overall = 0d;
            double integrity = 0d;
            double accuracy = 0d;
            double flu_overall = 0;
            int flu_pause = 0;
            double flu_speed = 0;
            // -999 marks tone values never read: with no "result" key or an empty details array,
            // toneRef and toneScore stay -999.
            int toneref = -999;
            int tonescore = -999;

            String errorInsert = ""; //多读
            String errorDelete = ""; //少读
            String errorLink = ""; //连读
            // Without a "result" key every score stays 0 and every word list becomes "无".
            if (resultJson.has("result")) {
                JSONObject result = JsonUtils.getJsonObject(resultJson, "result");
                // A present result without "overall" gives NaN here, because getDouble falls
                // through to optDouble's NaN, not 0.
                overall = JsonUtils.getDouble(result, "overall");    //句子总评分
                integrity = JsonUtils.getDouble(result, "integrity"); //发音完整度
                accuracy = JsonUtils.getDouble(result, "accuracy");   //准确度

                // A missing fluency object comes back null, and the getters short-circuit on null,
                // so overall, pause and speed are all 0.
                JSONObject fluency = JsonUtils.getJsonObject(result, "fluency");
                // Pause is read as an int; overall and speed keep their fractions.
                flu_overall = JsonUtils.getDouble(fluency, "overall");  //整体流利程度
                flu_pause = JsonUtils.getInt(fluency, "pause");
                flu_speed = JsonUtils.getDouble(fluency, "speed");  //发音速度

                //句子详情
                JSONArray details = JsonUtils.getJsonArray(result, "details");
                // Set when a word has liaisonscore 1, so that the next word is appended to
                // errorLink as the second half of the pair.
                boolean linkPending = false;
                // If "details" is missing, getJsonArray returns null and details.length() throws;
                // the catch then returns the unfilled object.
                for (int d = 0; d < details.length(); d++) {
                    // A non-object element throws JSONException here, which also aborts the whole
                    // parse.
                    JSONObject itemDetail = details.getJSONObject(d);
                    String content = JsonUtils.getString(itemDetail, "char");
                    int dpType = JsonUtils.getInt(itemDetail, "dp_type");      //检错类型 漏读:1 多读:2
                    // Strips periods and commas so sentence punctuation stays out of the word
                    // lists, e.g. "boy." becomes "boy".
                    String errorInsertConentCur = content.replace(".", "").replace(",", "");
                    if (dpType == 1) {
                        // The separator goes before every word but the first in the error list.
                        // "a"(missed) followed by "b"(correct) gives "a".
                        String end = "".equals(errorDelete) ? "" : ", ";
                        // Two missed words "bad" then "boy." give "bad, boy".
                        errorDelete = errorDelete + end + errorInsertConentCur;
                    } else if (dpType == 2) {
                        String end = "".equals(errorInsert) ? "" : ", ";
                        errorInsert = errorInsert + end + errorInsertConentCur;
                    }
                    JsonUtils.getInt(itemDetail, "is_pause");
                    int liaisonScore = JsonUtils.getInt(itemDetail, "liaisonscore");
                    // Checked before this word's own liaisonscore so one word can close a pair and
                    // open another. With "go" (liaisonscore 1), "on", "now": d=0 adds "go ", d=1
                    // adds "on, " giving "go on, ", and d=2 adds nothing. The separator is dropped
                    // only when the second word is the last item.
                    if (linkPending) {
                        // 连读的后一个词
                        String end = (details.length() - 1 == d) ? "" : ", ";
                        errorLink += errorInsertConentCur + end;
                        linkPending = false;
                    }
                    // Chaining: if "on" also had liaisonscore 1, the text would become "go on, on
                    // " and then "now" would follow as the last item with no separator, giving "go
                    // on, on now".
                    if (liaisonScore == 1) {
                        errorLink += errorInsertConentCur + " ";
                        linkPending = true;
                    }
                    //声调推荐分
                    toneref = JsonUtils.getInt(itemDetail, "toneref");

                    //声调实际分
                    tonescore = JsonUtils.getInt(itemDetail, "tonescore");
                    // toneref and tonescore are overwritten on every pass, so only the last item's
                    // values survive. That last score is then replaced by a pass/fail mark:
                    // toneref 3 with tonescore 3 gives 90, while 3 with 2 gives 10.
                    if ((details.length() - 1) == d) {
                        tonescore = (tonescore == toneref) ? 90 : 10;
                    }
                }
            }

            resultBean.overall = overall;
            resultBean.integrity = integrity;
            resultBean.missedWords = ("".equals(errorDelete)) ? "无" : errorDelete;
            resultBean.insertedWords = ("".equals(errorInsert)) ? "无" : errorInsert;
            resultBean.accuracy = accuracy;//发音准确度
            // intonation and toneScore receive the same 90 or 10 mark, or -999 when no details
            // were read, while toneRef keeps the raw reference value.
            resultBean.intonation = tonescore;//语调
            resultBean.fluency = flu_overall;//流利度
            resultBean.speed = flu_speed;//语速
            resultBean.pause = flu_pause;
            // Keeps any trailing ", " or " " left by the liaison loop.
            resultBean.liaisonWords = ("".equals(errorLink)) ? "无" : errorLink;
            resultBean.toneRef = toneref;//音调评分标准
            resultBean.toneScore = tonescore;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }

    /**
     * 解析中文评测结果（逐字内容字段为 chn_char）
     * 
     * 检错类型 dp_type：1 漏读，2 多读
     * 最后一个字的声调实际分与推荐分相同记90，否则记10
     * 
     * @param resultJson 评测结果JSON对象
     * @return 评测结果对象，包含评分和错误信息；解析出错时返回未填充的结果对象
     */
    public static PlaybackInfo parseChineseScore(JSONObject resultJson) {
        // Same flow as parseEnglishScore without liaison tracking, so liaisonWords is not set on
        // this result.
        PlaybackInfo resultBean = new PlaybackInfo();
        try {
            double overall = 0d;
            double integrity = 0d;
            double accuracy = 0d;
            double flu_overall = 0;
            int flu_pause = 0;
            double flu_speed = 0;
            int toneref = -999;
            int tonescore = -999;

            String errorInsert = ""; //多读
            String errorDelete = ""; //少读
            if (resultJson.has("result")) {
                JSONObject result = JsonUtils.getJsonObject(resultJson, "result");
                overall = JsonUtils.getDouble(result, "overall");    //句子总评分
                integrity = JsonUtils.getDouble(result, "integrity"); //发音完整度
                accuracy = JsonUtils.getDouble(result, "accuracy");   //准确度


                JSONObject fluency = JsonUtils.getJsonObject(result, "fluency");
                flu_overall = JsonUtils.getDouble(fluency, "overall");  //整体流利程度
                flu_pause = JsonUtils.getInt(fluency, "pause");  // 停顿得分
                flu_speed = JsonUtils.getDouble(fluency, "speed");  //发音速度

                //句子详情
                JSONArray details = JsonUtils.getJsonArray(result, "details");
                for (int d = 0; d < details.length(); d++) {
                    JSONObject itemDetail = details.getJSONObject(d);
                    // Reads "chn_char" in place of the English "char" key; the stripping below
                    // removes only ASCII periods and commas.
                    String content = JsonUtils.getString(itemDetail, "chn_char");
                    int dpType = JsonUtils.getInt(itemDetail, "dp_type");      //检错类型 漏读:1 多读:2
                    String errorInsertConentCur = content.replace(".", "").replace(",", "");
                    if (dpType == 1) {
                        String end = "".equals(errorDelete) ? "" : ", ";
                        errorDelete = errorDelete + end + errorInsertConentCur;
                    } else if (dpType == 2) {
                        String end = "".equals(errorInsert) ? "" : ", ";
                        errorInsert = errorInsert + end + errorInsertConentCur;
                    }
                    JsonUtils.getInt(itemDetail, "is_pause");
                    //声调推荐分
                    toneref = JsonUtils.getInt(itemDetail, "toneref");
                    //声调实际分
                    tonescore = JsonUtils.getInt(itemDetail, "tonescore");
                    // As in the English parser, only the last character's tone values count, and
                    // they are reduced to 90 or 10.
                    if ((details.length() - 1) == d) {
                        tonescore = (tonescore == toneref) ? 90 : 10;
                    }
                }
            }

            resultBean.overall = overall;
            resultBean.integrity = integrity;
            resultBean.missedWords = ("".equals(errorDelete)) ? "无" : errorDelete;
            resultBean.insertedWords = ("".equals(errorInsert)) ? "无" : errorInsert;
            resultBean.accuracy = accuracy;//发音准确度
            resultBean.intonation = tonescore;//语调
            resultBean.fluency = flu_overall;//流利度
            resultBean.speed = flu_speed;//语速
            resultBean.pause = flu_pause;
            resultBean.toneRef = toneref;//音调评分标准
            resultBean.toneScore = tonescore;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }

}
