/*
 * Encrypts and decrypts strings with AES, using a key built from a fixed string and exchanging the
 * ciphertext as Base64. Both directions use ECB with no cipher padding. So encrypt zero-fills the
 * plaintext to whole 16-byte blocks, and decrypt strips trailing zero characters after decoding.
 */
package com.norromex.magic;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.iharder.Base64;

public class AESUtil {

    private static final String ENCRYPTION_KEY = "PLACEHOLDER_KEY";
    private static String ENCRYPTION_IV =
            "";

    public static String encrypt (final String text ) {
        final byte[] cipher;
        try{
	        final Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
	        c.init(Cipher.ENCRYPT_MODE,makeKey());
	        // NoPadding takes whole blocks only: the text is padded with zero bytes, as padString pads the key
	        final byte[] plain = text.getBytes();
	        cipher = c.doFinal(Arrays.copyOf(plain, (plain.length + 15) / 16 * 16));
	        return Base64.encodeBytes(cipher);
        } catch( final Exception ex ){
        	// Any failure, including a bad cipher setup, surfaces as an unchecked RuntimeException
        	// wrapping the cause.
        	throw new RuntimeException(ex);
        }
    }

    public static String decrypt (final String text ) {
        String cipher = "";
        try{   
	        final Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
            final Key key = makeKey();
	        c.init(Cipher.DECRYPT_MODE, key);
	        final byte[] tmp = Base64.decode(text);
	        // Plaintext that itself ended in NUL characters loses them here, because they can't be
	        // told apart from the padding.
	        cipher =  new String(c.doFinal(tmp)).replaceAll("\0+$", "");
        } catch(final Exception ex) {
        	throw new RuntimeException(ex);
        }        
        return cipher;
    }
    
    static AlgorithmParameterSpec makeIv()
    {
        ENCRYPTION_IV ="";
        ENCRYPTION_IV+=(char)0;
        return new IvParameterSpec(padString(ENCRYPTION_IV).getBytes());
    }
    static Key makeKey()
    {
        final String key = padString(ENCRYPTION_KEY);
        return new SecretKeySpec(key.getBytes(), "AES");
    }
    
    private static String padString(String source)
    {
      char paddingChar = 0;
      final int size = 16;
      // At least one char is always appended: a 5-char string becomes 16, and a 16-char string
      // gains a whole extra block to become 32.
      final int x = source.length() % size;
      final int padLength = size - x;

      for (int i = 0; i < padLength; i++)
      {
        source += paddingChar;
      }

      return source;
    }
}
