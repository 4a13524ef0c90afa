/*
 * Reads a response body line by line into one string; readLine drops line terminators, so lines
 * are joined with no separator, and on IOException the text read so far is returned.
 */
package hk.com.evdavan.stock.analytics;

import com.squareup.okhttp.ResponseBody;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ResponseBodyReader {

    public static String readBodyAsString(ResponseBody body) {
        StringBuilder builder = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(body.byteStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException ignored) {
        }
        return builder.toString();
    }
}
