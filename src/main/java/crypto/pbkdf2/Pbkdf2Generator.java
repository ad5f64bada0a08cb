package crypto.pbkdf2;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.Mac;
import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.Arrays;

/**
 * Generator for PBE derived keys as defined in PKCS 5 V2.0 (PBKDF2).
 */
public class Pbkdf2Generator extends PBEParametersGenerator{

    private Mac digest;

    private byte[] block;

    /**
     * construct a PBKDF2 generator.
     *
     * @param params the parameters used to create the underlying digest.
     */
    public Pbkdf2Generator(Digest params)    {
        this.digest = new HMac(params);
        // Scratch buffer for U_j, sized to one digest output.
        this.block = new byte[digest.getMacSize()];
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
        int     dLen = digest.getMacSize();
        // Ceiling division: kLen 32 with a 20-byte digest gives l = 2 and a 40-byte out.
        int     l = (kLen + dLen - 1) / dLen;
        byte[]  mac = new byte[4];
        byte[] out = new byte[l * dLen];

        //
        // turn the password into a key and initialise the digest with it
        //
        KeyParameter    param = new KeyParameter(password);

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
    public CipherParameters generateDerivedParameters(
            int keySize)
    {
        // keySize is in bits, and integer division drops any remainder: 130 bits gives 16 bytes.
        // The copy trims the unused tail of the last block.
        int     keySizeInBytes = (keySize / 8);
        byte[]  dKey = deriveBytes(keySizeInBytes);
        byte[]  key = Arrays.copyOfRange(dKey, 0, keySizeInBytes);
        return new KeyParameter(key, 0, keySizeInBytes);
    }


    /**
     * return a key of the given size in bits followed by an IV of the given size in bits
     */
    public CipherParameters generateDerivedParameters(int keySize, int ivSize) {
        int keySizeInBytes = keySize / 8;
        int ivSizeInBytes = ivSize / 8;
        byte[] dKey = deriveBytes(keySizeInBytes + ivSizeInBytes);
        return new ParametersWithIV(new KeyParameter(dKey, 0, keySizeInBytes), dKey, keySizeInBytes, ivSizeInBytes);
    }

    public CipherParameters generateDerivedMacParameters(int keySize) {
        return generateDerivedParameters(keySize);
    }
}
