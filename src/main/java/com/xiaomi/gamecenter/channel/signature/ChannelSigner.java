/*
 * Stores an encrypted channel string as a trailer inside a ZIP/APK end-of-central-directory (EOCD)
 * comment, and reads it back, removes it, or hashes the file as if it were absent. The trailer is
 * laid out as encrypted payload, then a 2-byte little-endian payload length, then the 6-byte
 * ZipMagic.MAGIC, and it sits at the very end of the file. Every reader first checks the last 6
 * bytes against the magic, then steps back 2 bytes for the length, then back by that length for
 * the payload. writeComment produces this layout, while readComment, removeComment and
 * computeDigest assume it by offsets counted from the end of the file. encrypt and decrypt share
 * one 16-byte key decoded by hexToBytes.
 */
package com.xiaomi.gamecenter.channel.signature;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.signature.zip.EocdReader;
import com.xiaomi.gamecenter.channel.signature.zip.ZipFormatException;
import com.xiaomi.gamecenter.channel.signature.zip.ZipHelper;
import com.xiaomi.onetrack.config.DigestUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The four BufferAndOffset fields are read only by toString in this class; all the comment
 * operations are static.
 */
public class ChannelSigner extends Object {
    public BufferAndOffset firstSection;
    public BufferAndOffset secondSection;
    public BufferAndOffset thirdSection;
    public BufferAndOffset fourthSection;

    /**
     * Returns the decrypted channel string, or throws if the trailer magic is missing, the stored
     * length is not positive, or decryption fails.
     */
    public static String readComment(File file)
            throws Exception {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[]{}, 102));
            long fileLength = raf.length();

            byte[] bytes = new byte[6];
            long last = fileLength - 6;
            raf.seek(last);
            raf.readFully(bytes);
            if(!matchesMagic(bytes)) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 84));
            }

            // The 2-byte payload length sits immediately before the 6 magic bytes, so it starts 8
            // bytes before the end of the file.
            last -= 2;
            raf.seek(last);
            int len = readShortLE(raf);
            // readShortLE is signed, so a zero length and any stored length of 0x8000 or more,
            // which reads back negative, both end up here.
            if(len <= 0) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 215));
            }
            // For example, with a file of 1000 bytes and len 32, the length field sits at 992 and
            // the payload at 960..991.
            last -= len;
            raf.seek(last);
            bytes = new byte[len];
            raf.readFully(bytes);
            bytes = ChannelSigner.decrypt(bytes);
            return new String(bytes, HexDecryptUtils.decrypt(new byte[]{}, 8));
        } finally {
            if(raf != null) raf.close();
        }
    }

    // 计算算法的消息摘要
    public static String computeDigest(String apkPath, String algorithmName)
            throws IOException, NoSuchAlgorithmException {
        // Unlike readComment, a missing magic or a non-positive length makes this return null
        // instead of throwing.
        RandomAccessFile raf = new RandomAccessFile(apkPath,
                HexDecryptUtils.decrypt(new byte[]{}, 122));

        long fileLength = raf.length();

        byte[] bytes = new byte[6];
        long last = fileLength - 6;
        raf.seek(last);
        raf.readFully(bytes);
        if(!matchesMagic(bytes)) {
            raf.close();
            return null;
        }
        last -= 2;
        raf.seek(last);
        int len = readShortLE(raf);
        if(len <= 0) {
            raf.close();
            return null;
        }

        raf.seek(0);
        // 计算算法的消息摘要
        MessageDigest digest = MessageDigest.getInstance(algorithmName);
                       // 创建了一个8192字节的缓冲区
       byte[] buff = new byte[8192];
       // Hashes everything before the EOCD comment-length field, whose 2 bytes precede the len+8
       // trailer bytes. For example, with 1000 bytes and len 32, this hashes bytes 0..957 and
       // skips the field at 958..959.
       long remainingLen = raf.length() -(len + 6 + 4);
       long n = 0;
       while(n < remainingLen) {
           int maxReadLen = 8192;
           long remainingNeedReadLen = remainingLen - n;
           if(remainingNeedReadLen < maxReadLen) {
               maxReadLen = (int)remainingNeedReadLen;
           }
           int readLen = raf.read(buff, 0, maxReadLen);
           if(readLen == -1) break;
           // 累计读取长度
           n += readLen;
           digest.update(buff, 0, readLen);
       }
       // The two zero bytes take the place of the comment-length field, so the digest matches the
       // file as if it had an empty comment and no trailer. This holds when the trailer is the
       // file's whole comment.
       digest.update((byte)0);
       digest.update((byte)0);
       raf.close();
       return DigestUtil.toHexString(digest.digest(), true);
    }

    /**
     * Returns a signed value, so stored values from 0x8000 upward come back negative.
     */
    private static short readShortLE(DataInput in) throws IOException {
        byte[] buffer = new byte[2];
        in.readFully(buffer);
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return byteBuffer.getShort(0);
    }

    /**
     * Keeps only the low 16 bits of val; for example, 40 is written as 0x28 0x00.
     */
    private static void writeShortLE(int val, DataOutput out) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short)val);
        out.write(buffer.array());
    }

    /**
     * Appends the trailer to the EOCD comment and raises the EOCD comment length to match. A file
     * whose comment already ends with the magic is left unchanged.
     */
    public static void writeComment(File file, String comment)
            throws Exception {
        if(file == null || (!file.exists()) || (!file.isFile())
                || comment == null || comment.isEmpty()) {
            throw new Exception(new StringBuilder(
                    Base64DecryptUtils.decrypt(new byte[]{}, 84))
                    .append(file)
                    .append(Base64DecryptUtils.decrypt(new byte[]{}, 177))
                    .append(comment).toString());
        }
        byte[] magicBytes = ZipMagic.MAGIC;
        byte[] commentBytes = encrypt(comment);
        BufferAndOffset bo = null;
        if(file != null && file.exists() && file.isFile()) {
            RandomAccessFile raf = new RandomAccessFile(file,
                    HexDecryptUtils.decrypt(new byte[]{}, 204));
            bo = EocdReader.readEocd(raf);
            // bo.getSecond() serves as the EOCD's file offset, and files with a ZIP64 EOCD locator
            // are refused.
            if(ZipHelper.hasZip64EocdLocator(raf, ((Long) bo.getSecond()).longValue())) {
                throw new ZipFormatException(
                        HexDecryptUtils.decrypt(new byte[]{}, 185));
            }
        }
        ByteBuffer cdebb = (ByteBuffer) bo.getFirst();
        // An EOCD buffer of exactly 22 bytes means the existing comment is empty, so the
        // comment-length field is the file's last 2 bytes.
        if(cdebb.remaining() == 22) {
            int commentBytesLen = commentBytes.length;
            RandomAccessFile raf = new RandomAccessFile(file,
                    HexDecryptUtils.decrypt(new byte[]{}, 150));
            raf.seek(file.length() - 2);
            // The new comment length covers payload, length field and magic; for example, a
            // 32-byte payload gives 40.
            writeShortLE(commentBytesLen + 2 + 6, raf);
            raf.write(commentBytes);
            writeShortLE(commentBytesLen, raf);
            raf.write(magicBytes);
            raf.close();
        } else if(!endsWithMagic(file)) {
            // Offset 20 of the EOCD record is the ZIP comment-length field, so cdOffsetInEocd
            // holds the current comment length.
            int cdOffsetInEocd = ZipHelper.getUnsignedInt16((ByteBuffer) bo.getFirst(), 20);
            int commentBytesLen = commentBytes.length;
            RandomAccessFile raf = new RandomAccessFile(file,
                    HexDecryptUtils.decrypt(new byte[]{}, 36));
            raf.seek((Long) bo.getSecond() + 22 - 2);
            // The old comment length is added so the existing comment stays part of the enlarged
            // comment.
            writeShortLE(commentBytesLen + 2 + 6 + cdOffsetInEocd, raf);

            // Writing starts just past the old comment, which is the EOCD start plus its 22 fixed
            // bytes plus that length.
            raf.seek((Long) bo.getSecond() + 22 + cdOffsetInEocd);
            raf.write(commentBytes);
            writeShortLE(commentBytesLen, raf);
            raf.write(magicBytes);
            raf.close();
        }
    }

    /**
     * Encodes str with the named charset and encrypts it under the shared 16-byte key.
     */
    public static byte[] encrypt(String str) throws Exception{
        try {
            byte[] keyBytes = hexToBytes(HexDecryptUtils.decrypt(new byte[]{}, 113));
            if(keyBytes == null) {
                System.out.print(Base64DecryptUtils.decrypt(new byte[]{}, 247));
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 53));
            }
            // hexToBytes returns null only for an odd-length string, so this check catches
            // even-length keys of the wrong size.
            if(keyBytes.length != 16) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 129));
            }
            SecretKeySpec key = new SecretKeySpec(keyBytes,
                    HexDecryptUtils.decrypt(new byte[]{}, 194));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 222));
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] bytes = str.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 131));
            bytes = cipher.doFinal(bytes);
            return bytes;
        } catch(Exception e) {
            System.out.println(HexDecryptUtils.decrypt(new byte[]{}, 88));
            // Every failure here, including the key checks above, is rethrown wrapped with the
            // original cause.
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 151), e);
        }
    }

    /**
     * Mirrors encrypt in decrypt mode; readComment passes the raw payload bytes it read from the
     * file.
     */
    public static byte[] decrypt(byte[] bytes) throws Exception{
        try {
            byte[] keyBytes = hexToBytes(
                    Base64DecryptUtils.decrypt(new byte[]{}, 223));
            if(keyBytes == null) {
                System.out.print(HexDecryptUtils.decrypt(new byte[]{}, 56));
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 220));
            }
            if(keyBytes.length != 16) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 194));
            }
            SecretKeySpec key = new SecretKeySpec(keyBytes,
                    Base64DecryptUtils.decrypt(new byte[]{}, 94));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 79));
            cipher.init(Cipher.DECRYPT_MODE, key);
            bytes = cipher.doFinal(bytes);
            return bytes;
        } catch(Exception e) {
            System.out.println(Base64DecryptUtils.decrypt(new byte[]{}, 172));
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 69), e);
        }
    }

    /**
     * Removes the trailer without decrypting it, throwing if the magic or a positive length is
     * missing.
     */
    public static boolean removeComment(File file)
            throws Exception {
        if(file == null || (!file.exists()) || (!file.isFile())) {
            throw new Exception(new StringBuilder(
                    HexDecryptUtils.decrypt(new byte[]{}, 96))
                    .append(file).toString());
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file,
                    HexDecryptUtils.decrypt(new byte[]{}, 109));
            long fileLength = raf.length();

            byte[] bytes = new byte[6];
            long last = fileLength - 6;
            raf.seek(last);
            raf.readFully(bytes);
            if(!matchesMagic(bytes)) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 251));
            }

            last -= 2;
            raf.seek(last);
            int len = readShortLE(raf);
            if(len <= 0) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 214));
            }
            // Moves back over the payload and the 2 bytes before it, landing on the EOCD
            // comment-length field. With 1000 bytes and len 32 that is position 958.
            last -= len + 2;
            raf.seek(last);
            // Resetting the comment length to zero matches the state before writeComment's
            // empty-comment branch ran.
            writeShortLE(0, raf);
            // Cuts off payload, length field and magic; in the same example the file shrinks to
            // 960 bytes.
            last = file.length() - (len + 6 + 2);
            raf.setLength(last);
            return true;
        } finally {
            if(raf != null) raf.close();
        }
    }

    /**
     * Arrays of any length other than 6 never match.
     */
    private static boolean matchesMagic(byte[] bytes) {
        if(bytes.length != 6) {
            return false;
        }
        for(int i=0; i<6; i++) {
            if(bytes[i] != ZipMagic.MAGIC[i]) return false;
        }
        return true;
    }

    /**
     * Turns each pair of hex digits into one byte; for example, "1aff" gives {0x1a, -1}. An
     * odd-length string returns null, an empty string gives an empty array, and a non-hex pair
     * throws NumberFormatException from Integer.parseInt.
     */
    public static byte[] hexToBytes(String hexstr){
        int hexStrLen = hexstr.length();
        if(hexStrLen%2 == 1) return null;
        int bytesLen = hexStrLen / 2;
        byte[] bytes = new byte[bytesLen];
        for(int i=0; i!=bytesLen; i++) {
            int offset = i<<1;
            String v = hexstr.substring(offset, offset+2);
            byte b = (byte)Integer.parseInt(v, 16);
            bytes[i] = b;
        }
        return bytes;
    }

    /**
     * Same truncation as removeComment, but it runs only after the trailer has been read and
     * decrypted.
     */
    public static boolean removeCommentChecked(File file)
            throws Exception {
        if(file == null || (!file.exists()) || (!file.isFile())) {
            throw new Exception(new StringBuilder(
                    Base64DecryptUtils.decrypt(new byte[]{}, 64))
                    .append(file).toString());
        }
        // Reading first makes the call fail when the comment cannot be decrypted
        readComment(file);
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file,
                    Base64DecryptUtils.decrypt(new byte[]{}, 166));
            long fileLength = raf.length();

            byte[] bytes = new byte[6];
            long last = fileLength - 6;
            raf.seek(last);
            raf.readFully(bytes);
            if(!matchesMagic(bytes)) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 106));
            }

            last -= 2;
            raf.seek(last);
            int len = readShortLE(raf);
            if(len <= 0) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 10));
            }
            last -= len + 2;
            raf.seek(last);
            writeShortLE(0, raf);
            last = file.length() - (len + 6 + 2);
            raf.setLength(last);
            return true;
        } finally {
            if(raf != null) raf.close();
        }
    }

    /**
     * Returns true only when the named entry exists and at least one entry name matches the
     * pattern. The scan stops at the first match, and an IOException while opening or reading
     * gives false.
     */
    public static boolean inspectJarEntries(File file) {
        try {
            JarFile jar = new JarFile(file);
            JarEntry je = jar.getJarEntry(HexDecryptUtils.decrypt(new byte[]{}, 187));
            JarEntry matchedEntry = null;
            for(Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements();) {
                JarEntry element = en.nextElement();
                String entryName = element.getName();
                if (entryName.matches(Base64DecryptUtils.decrypt(new byte[]{}, 11))) {
                    matchedEntry = jar.getJarEntry(element.getName());
                    break;
                }
            }
            // Both lookups must succeed; either one alone is not enough.
            if(je != null && matchedEntry != null) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Files shorter than 6 bytes make the seek position negative, which RandomAccessFile rejects
     * with an IOException.
     */
    private static boolean endsWithMagic(File file)
            throws IOException{
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file,
                    Base64DecryptUtils.decrypt(new byte[]{}, 146));
            long fileLength = raf.length();
            byte[] bytes = new byte[6];
            long last = fileLength - 6;
            raf.seek(last);
            raf.readFully(bytes);
            return matchesMagic(bytes);
        } finally {
            if(raf != null) raf.close();
        }
    }

    /**
     * Joins the four section fields with fixed separator strings; unset fields appear as "null".
     */
    @Override
    public String toString() {
        return new StringBuilder(
                Base64DecryptUtils.decrypt(new byte[]{}, 243))
                .append(firstSection)
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 189))
                .append(secondSection)
                .append(HexDecryptUtils.decrypt(new byte[]{}, 47))
                .append(thirdSection)
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 23))
                .append(fourthSection).toString();
    }
}
