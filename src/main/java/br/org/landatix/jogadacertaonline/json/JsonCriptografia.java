package br.org.landatix.jogadacertaonline.json;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifra das mensagens trocadas com o servidor: AES/CBC com chave e vetor do projeto.
 * encrypt devolve os bytes cifrados (o chamador os passa a hexadecimal com bytesToHex);
 * decrypt recebe o texto hexadecimal cifrado e devolve os bytes decifrados.
 */
public class JsonCriptografia {

    private static final String CHAVE = "jogadacerta2016k";
    private static final String VETOR = "landatix16vetor0";
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private final SecretKeySpec chave = new SecretKeySpec(CHAVE.getBytes(StandardCharsets.US_ASCII), "AES");
    private final IvParameterSpec vetor = new IvParameterSpec(VETOR.getBytes(StandardCharsets.US_ASCII));

    public byte[] encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, chave, vetor);
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] decrypt(String code) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, chave, vetor);
        return cipher.doFinal(hexToBytes(code.trim()));
    }

    public static String bytesToHex(byte[] data) {
        char[] hex = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            hex[i * 2] = HEX[(data[i] >> 4) & 0xF];
            hex[i * 2 + 1] = HEX[data[i] & 0xF];
        }
        return new String(hex);
    }

    private static byte[] hexToBytes(String hex) throws Exception {
        if (hex.length() % 2 != 0) {
            throw new Exception("Texto cifrado invalido");
        }
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }
}
