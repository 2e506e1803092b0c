/*
 * Encrypts and decrypts whole files with Blowfish in CBC mode with block padding, built from
 * Bouncy Castle parts in the same way as the AES class. The file layout is a random IV of one
 * 8-byte Blowfish block followed by the ciphertext. encryptFile and decryptFile only open the
 * files, call the private encrypt or decrypt and map any exception to a TorledorException. The
 * cipher, IV and buffers are built anew on every call, so instances keep no state beyond their
 * constant fields.
 */
package com.torledor.client.services.encryption;

import com.torledor.client.services.api.exception.TorledorException;
import com.torledor.client.services.encryption.api.CipherMode;
import com.torledor.client.services.encryption.api.TorledorCipher;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.SecureRandom;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.BlowfishEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * Blowfish Cipher implementation
 *
 */
public class BlowfishCipher implements TorledorCipher {

    private final CipherMode cipherMode = CipherMode.SYNCHRONOUS;
    private final int preferredKeyLength = 256;
    private final String cipherName = "Blowfish";
    private final int bufferlength = 8192;

    public String getCipherName() {
        return cipherName;
    }

    public CipherMode getCipherMode() {
        return cipherMode;
    }

    @Override
    /**
     * @return preferred key length in bits
     */
    public int getPreferredKeyLength() {
        return preferredKeyLength;
    }

    @Override
    public void encryptFile(String srcFile, String destFile, byte[] keybytes) throws TorledorException {

        // FileOutputStream creates or truncates destFile at once, so a failed encryption can leave
        // a partly written file. The cause is wrapped under code ERR999.
        try (FileInputStream fis = new FileInputStream(srcFile);
                FileOutputStream fos = new FileOutputStream(destFile)) {
            DataOutputStream dao = new DataOutputStream(fos);
            encrypt(fis, dao, keybytes);
            dao.flush();
            dao.close();
            fis.close();
            fos.close();
        } catch (Exception ex) {
            throw new TorledorException("ERR999", ex);
        }
    }

    private void encrypt(final InputStream is, final DataOutputStream daos, byte[] keybytes) throws Exception {
        KeyParameter key = null;

        try {

            SecureRandom sr = new SecureRandom();

            BlowfishEngine cipherEngine = new BlowfishEngine();

            BufferedBlockCipher cipher;

            CBCBlockCipher cbcCipher = new CBCBlockCipher(cipherEngine);
            cipher = new PaddedBufferedBlockCipher(cbcCipher);

            // Blowfish works on 8-byte blocks, so the IV is 8 SecureRandom bytes, new for each
            // encryption. They are stored unencrypted as the first bytes of the output.
            byte[] iv = new byte[cipherEngine.getBlockSize()];
            sr.nextBytes(iv);
            key = new KeyParameter(keybytes);
            ParametersWithIV ivparam = new ParametersWithIV(key, iv);

            //write initialisation vector into file
            daos.write(iv, 0, iv.length);

            byte[] buffer = new byte[this.bufferlength];
            byte[] result;
            // The output buffer is sized once from the read length and reused for every
            // processBytes step and for doFinal.
            int length = cipher.getOutputSize(bufferlength);
            result = new byte[length];

            int outputLen = 0;

            cipher.init(true, ivparam);

            // Each step emits only whole blocks and keeps the rest. A 20-byte file yields two
            // blocks, 16 bytes, here and leaves 4 buffered.
            while ((length = is.read(buffer)) != -1) {
                outputLen = cipher.processBytes(buffer, 0, length, result, 0);
                if (outputLen > 0) {
                    daos.write(result, 0, outputLen);
                }
            }
            // The final block carries the padding: the 4 buffered bytes plus 4 of padding make 8.
            // The 20-byte file becomes 8 + 24 = 32 bytes, and an empty file becomes 8 + 8 = 16.
            outputLen = cipher.doFinal(result, 0);
            if (outputLen > 0) {
                daos.write(result, 0, outputLen);
            }
        } finally {
            key = null;
        }
    }

    @Override
    public void decryptFile(String srcFile, String destFile, byte[] keybytes) throws TorledorException {

        // Same shape as encryptFile, but errors map to code ERR040. A bad padding check in doFinal
        // after a wrong key or damaged data ends up here.
        try (FileInputStream fis = new FileInputStream(srcFile);
                FileOutputStream fos = new FileOutputStream(destFile)) {
            DataOutputStream dao = new DataOutputStream(fos);
            decrypt(fis, dao, keybytes);
            dao.flush();
            dao.close();
            fis.close();
            fos.close();
        } catch (Exception ex) {
            throw new TorledorException("ERR040", ex);
        }
    }

    private void decrypt(final InputStream is, final DataOutputStream daos, byte[] keybytes) throws Exception {
        KeyParameter key = null;
        try {
            key = new KeyParameter(keybytes);

            BlowfishEngine cipherEngine = new BlowfishEngine();

            BufferedBlockCipher cipher;

            CBCBlockCipher cbcCipher = new CBCBlockCipher(cipherEngine);
            cipher = new PaddedBufferedBlockCipher(cbcCipher);

            byte[] iv = new byte[cipherEngine.getBlockSize()];

            // initialisation vector is stored at the start of the file
            is.read(iv);
            // decrypt relies on the first 8 bytes being the IV written by encrypt. Everything
            // after them is fed to the cipher.
            ParametersWithIV ivparam = new ParametersWithIV(key, iv);

            byte[] buffer = new byte[this.bufferlength];
            byte[] result;
            int length = cipher.getOutputSize(buffer.length);
            result = new byte[length];

            int outputLen = 0;

            cipher.init(false, ivparam);

            // In decrypt mode the last full block always stays buffered until doFinal, which needs
            // it to find the padding. Ciphertext that is not a whole number of 8-byte blocks fails
            // there.
            while ((length = is.read(buffer)) != -1) {
                outputLen = cipher.processBytes(buffer, 0, length, result, 0);
                if (outputLen > 0) {
                    daos.write(result, 0, outputLen);
                }
            }
            // doFinal decrypts the held block and drops its padding bytes, giving back the 20
            // original bytes from the 24 of the example.
            outputLen = cipher.doFinal(result, 0);
            if (outputLen > 0) {
                daos.write(result, 0, outputLen);
            }

        } finally {
            key = null;
        }
    }
}
