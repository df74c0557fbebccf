/*
 * Round-trips a string through `UtilFormatar.writeString` and `readString` over Data streams and
 * expects the same text back. The string has 70000 'ç' characters, each two bytes in Java's
 * modified UTF-8. That makes 140000 bytes, past the 65535-byte limit of
 * `DataOutputStream.writeUTF`.
 */
package br.org.landatix.jogadacertaonline.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class UtilFormatarTest {

    @Test
    public void aLongAccentedStringIsWrittenAndReadBack() throws Exception {
        // `new char[70000]` holds only '\0' characters, and `replace` turns each one into 'ç'.
        String texto = new String(new char[70000]).replace('\0', '\u00e7');
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        UtilFormatar.writeString(new DataOutputStream(bytes), texto);
        assertEquals(texto, UtilFormatar.readString(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()))));
    }
}
