// Stand-in for Umeng Share's bundled Base64 (com.umeng.socialize.net.utils), which is not served.
// A stand-in that decodes for real, as leniently as the commons-codec style original: both the
// standard and the URL-safe alphabet, padding optional, other characters (line breaks,
// spaces) skipped.
package com.umeng.socialize.net.utils;

public class Base64 {

    public static byte[] decodeBase64(String data) {
        if (data == null) {
            return null;
        }
        StringBuilder clean = new StringBuilder(data.length());
        for (int i = 0; i < data.length(); i++) {
            char c = data.charAt(i);
            if (c == '=') {
                break;
            }
            if (c == '-') {
                clean.append('+');
            } else if (c == '_') {
                clean.append('/');
            } else if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
                    || c == '+' || c == '/') {
                clean.append(c);
            }
        }
        // a lone trailing character carries less than one byte
        if (clean.length() % 4 == 1) {
            clean.setLength(clean.length() - 1);
        }
        return java.util.Base64.getDecoder().decode(clean.toString());
    }
}
