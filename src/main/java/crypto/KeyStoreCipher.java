/*
 * Contract for turning a SecretKeySpec into bytes, turning bytes back into a Key, and building a
 * Cipher from an Android Context; initKeyStore alone narrows its checked exceptions to I/O, key
 * store, algorithm and certificate failures.
 */
package crypto;

import android.content.Context;

import java.io.IOException;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public interface KeyStoreCipher {
    public Key decodeKey(byte[] keyBytes) throws Exception;

    byte[] wrapKey(SecretKeySpec secretKeySpec) throws Exception;

    void initKeyStore() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException;

    Cipher createCipher(Context context) throws Exception;
}
