package crypto.pbkdf2;

import core.DerivationFunction;
import core.DerivationParameters;
import core.Digest;
import core.KeyParameter;
import impl.DigestImpl;
import keys.KeyParameterImpl;
import util.ByteArrays;

/**
 * Generator for PBE derived keys as defined in PKCS 5 V2.0 (PBKDF2).
 */
public class Pbkdf2Generator extends DerivationFunction{

    private Digest digest;

    private byte[] block;

    /**
     * construct a PBKDF2 generator.
     *
     * @param params the parameters used to create the underlying digest.
     */
    public Pbkdf2Generator(DerivationParameters params)    {
        this.digest = new DigestImpl(params);
        // Scratch buffer for U_j, sized to one digest output.
        this.block = new byte[digest.getDigestSize()];
    }

    /*
     * computes a single block of derived key material
     */
    private void computeBlock(
            byte[]  salt,
            int     iterationCount,
            byte[]  block,
            byte[]  out,
            int     outOff)
    {
        // Here the parameter block is the 4-byte counter INT(i), while this.block holds U_j.
        if (iterationCount == 0)
        {
            throw new IllegalArgumentException(
                    "iteration count must be at least 1.");
        }
        //
        // U_1 = PRF(P, S || INT (i))
        //
        if (salt != null) {
            digest.update(salt, 0, salt.length);
        }

        digest.update(block, 0, block.length);

        digest.doFinal(this.block, 0);
        // Seeds T_i with U_1; each later U_j is XORed into the same slot of out.
        System.arraycopy(this.block, 0, out, outOff, this.block.length);

        //
        // U_j = PRF(P, U_{j-1})
        //
        // T_i = F(P, S, c, i) = U_1 \xor U_2 \xor ... \xor U_c
        //

        for (int count = 1; count < iterationCount; count++)
        {
            digest.update(this.block, 0, this.block.length);

            digest.doFinal(this.block, 0);

            for (int j = 0; j != this.block.length; j++)
            {
                out[outOff + j] ^= this.block[j];
            }
        }
    }

    private byte[] deriveBytes(
            int kLen)
    {
        int     dLen = digest.getDigestSize();
        // Ceiling division: kLen 32 with a 20-byte digest gives l = 2 and a 40-byte out.
        int     l = (kLen + dLen - 1) / dLen;
        byte[]  mac = new byte[4];
        byte[] out = new byte[l * dLen];

        //
        // turn the password into a key and initialise the digest with it
        //
        KeyParameterImpl    param = new KeyParameterImpl(password);

        // Keys the PRF with the password once for all blocks.
        digest.init(param);

        int outOff = 0;

        // mac starts at zero and is incremented before each block, so the blocks use 1, 2 and so
        // on. A byte that wraps to zero carries into the byte before it.
        for (int i = 1; i <= l; i++)
        {
            // Increment the 32-bit big-endian block counter
            for (int j = 3; ++mac[j] == 0; j--) {}

            computeBlock(salt, iterationCount, mac, out, outOff);

            outOff += dLen;
        }

        return out;
    }

    /**
     * return a key of the given size in bits
     */
    public KeyParameter generateKey(
            int keySize)
    {
        // keySize is in bits, and integer division drops any remainder: 130 bits gives 16 bytes.
        // The copy trims the unused tail of the last block.
        int     keySizeInBytes = (keySize / 8);
        byte[]  dKey = deriveBytes(keySizeInBytes);
        byte[]  key = ByteArrays.copyRange(dKey, 0, keySizeInBytes);
        return new KeyParameterImpl(key, 0, keySizeInBytes);
    }


    public KeyParameter getKey(int keySize) {
        return generateKey(keySize);
    }
}
