/*
 * Holds a list of modulus and public-exponent string pairs, with Lombok @Data generating
 * accessors, equals, hashCode and toString.
 */
package hk.com.evdavan.stock.data.model;

import java.util.List;

import lombok.Data;

@Data
public class PasswordSetInfoCollection extends BaseCollection {
    private List<PasswordSetInfo> results;

    @Data
    public static class PasswordSetInfo {
        private String modulus;
        private String publicExponent;
    }
}
