/*
 * Computes a hex digest of a zip archive as it would read with one id-value pair taken out of the
 * signing block that sits just before the central directory. computeDigest finds the EOCD record,
 * checks the central directory bounds, and validates the block's 24-byte footer and its leading
 * size. parsePairs splits the block into pairs, and buildSigningBlock reassembles it without the
 * dropped pair. The file is then streamed through a MessageDigest, with the rebuilt block
 * substituted for the original and the central directory offset in the EOCD rewritten to match.
 */
package com.xiaomi.gamecenter.channel.signature;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.frs.FrsArchive;
import com.xiaomi.gamecenter.channel.signature.zip.EocdReader;
import com.xiaomi.gamecenter.channel.signature.zip.SignatureFormatException;
import com.xiaomi.gamecenter.channel.signature.zip.ZipHelper;
import com.xiaomi.onetrack.config.DigestUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ApkDigester {
    private final ByteBuffer block;
    private final long blockOffset;
    private final long blockSize;
    private final long centralDirOffset;
    private final ByteBuffer eocd;

    public ApkDigester(ByteBuffer block, long blockOffset, long blockSize, long centralDirOffset, ByteBuffer eocd) {
        this.block = block;
        this.blockOffset = blockOffset;
        this.blockSize = blockSize;
        this.centralDirOffset = centralDirOffset;
        this.eocd = eocd;
    }

    /**
     * Returns null when the file does not exist or when the pair to be removed is absent. It
     * throws SignatureFormatException for a Zip64 archive or for any layout check that fails.
     */
    public static String computeDigest(String filePath, String algorithmName) throws SignatureFormatException, IOException, NoSuchAlgorithmException {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        RandomAccessFile dataSource = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[0], 41));
        BufferAndOffset eocdAndOffset = EocdReader.readEocd(dataSource);
        ByteBuffer eocdBuf = (ByteBuffer) eocdAndOffset.getBuffer();
        long eocdOffsetInFile = (Long) eocdAndOffset.getOffset();
        if (ZipHelper.hasZip64EocdLocator(dataSource, eocdOffsetInFile)) {
            throw new SignatureFormatException(Base64DecryptUtils.decrypt(new byte[0], 43));
        }
        long cdOffset = ZipHelper.getCentralDirOffset(eocdBuf);
        if (cdOffset > eocdOffsetInFile) {
            throw new SignatureFormatException(new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 59)).append(cdOffset).append(Base64DecryptUtils.decrypt(new byte[0], 142)).append(eocdOffsetInFile).toString());
        }
        long cdStartOffset3 = cdOffset;
        // The central directory must end exactly where the EOCD starts, so its offset plus its
        // size has to equal the EOCD offset.
        if (ZipHelper.getCentralDirSize(eocdBuf) + cdStartOffset3 != eocdOffsetInFile) {
            throw new SignatureFormatException(Base64DecryptUtils.decrypt(new byte[0], 234));
        }
        long cdStartOffset4 = cdOffset;
        // 32 bytes is the smallest room the block needs before the central directory: the 8-byte
        // leading size plus the 24-byte footer.
        if (cdStartOffset4 < 32) {
            throw new SignatureFormatException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 153)).append(cdOffset).toString());
        }
        ByteBuffer footerBuffer1 = ByteBuffer.allocate(24);
        footerBuffer1.order(ByteOrder.LITTLE_ENDIAN);
        dataSource.seek(cdStartOffset4 - ((long) footerBuffer1.capacity()));
        dataSource.readFully(footerBuffer1.array(), footerBuffer1.arrayOffset(), footerBuffer1.capacity());
        // The footer holds the block size at byte 0 and two fixed magic longs at bytes 8 and 16.
        // Any other values mean there is no block here.
        if (footerBuffer1.getLong(8) != 2334950737559900225L || footerBuffer1.getLong(16) != 3617552046287187010L) {
            throw new SignatureFormatException(HexDecryptUtils.decrypt(new byte[0], 62));
        }
        long bodyWriteInfo = footerBuffer1.getLong(0);
        // The upper bound keeps size + 8 within an int: 2147483639 + 8 = 2147483647, which is
        // Integer.MAX_VALUE.
        if (bodyWriteInfo < ((long) footerBuffer1.capacity()) || bodyWriteInfo > 2147483639) {
            throw new SignatureFormatException(new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 170)).append(bodyWriteInfo).toString());
        }
        int bodyLength2 = (int) (bodyWriteInfo + 8);
        // The whole block spans the stored size plus its own 8-byte size field, so it starts that
        // many bytes before the central directory.
        long fullInfoSize = cdStartOffset4 - ((long) bodyLength2);
        if (fullInfoSize < 0) {
            throw new SignatureFormatException(new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 174)).append(fullInfoSize).toString());
        }
        ByteBuffer blockSizeBuffer = ByteBuffer.allocate(bodyLength2);
        blockSizeBuffer.order(ByteOrder.LITTLE_ENDIAN);
        dataSource.seek(fullInfoSize);
        dataSource.readFully(blockSizeBuffer.array(), blockSizeBuffer.arrayOffset(), blockSizeBuffer.capacity());
        long firstSize = blockSizeBuffer.getLong(0);
        // The leading size field must repeat the footer's size, or the block is rejected.
        if (firstSize != bodyWriteInfo) {
            throw new SignatureFormatException(new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 4)).append(firstSize).append(Base64DecryptUtils.decrypt(new byte[0], 119)).append(bodyWriteInfo).toString());
        }
        BufferAndOffset blockBufferAndOffset = BufferAndOffset.of(blockSizeBuffer, Long.valueOf(fullInfoSize));
        BufferAndOffset cdBufferAndOffset = BufferAndOffset.of(readRange(dataSource, cdStartOffset4, (int) (eocdOffsetInFile - cdStartOffset4)), Long.valueOf(cdStartOffset4));
        // The first section covers every byte from the start of the file up to where the signing
        // block begins.
        BufferAndOffset firstBuffer = BufferAndOffset.of(readRange(dataSource, 0, (int) ((Long) blockBufferAndOffset.getOffset()).longValue()), 0L);
        ChannelSigner channelSigner = new ChannelSigner();
        channelSigner.firstSection = firstBuffer;
        channelSigner.secondSection = blockBufferAndOffset;
        channelSigner.thirdSection = cdBufferAndOffset;
        channelSigner.fourthSection = eocdAndOffset;
        Map pairs = parsePairs((ByteBuffer) blockBufferAndOffset.getBuffer());
        // The first id is required, so its absence throws. The second id is the one being removed,
        // and without it there is nothing to strip, so the method returns null.
        if (!pairs.containsKey(-262969152)) {
            throw new SignatureFormatException(Base64DecryptUtils.decrypt(new byte[0], 151));
        } else if (!pairs.containsKey(1296648281)) {
            return null;
        } else {
            pairs.remove(1296648281);
            // Because the map is a LinkedHashMap, the rebuilt block keeps the remaining pairs in
            // their original file order.
            ByteBuffer blockWithoutDigest = buildSigningBlock(pairs);
            byte[] bArr = blockWithoutDigest.array();
            int remaining = ((ByteBuffer) channelSigner.firstSection.getBuffer()).remaining();
            // blockLength is the original block's full length, including its leading size field.
            long blockLength = (long) ((ByteBuffer) channelSigner.secondSection.getBuffer()).remaining();
            long dirLength2 = (Long) channelSigner.thirdSection.getOffset();
            // Position of the central directory offset field inside the EOCD record
            int dirOffset = (int) ((Long) channelSigner.fourthSection.getOffset()).longValue() + 16;
            RandomAccessFile raf = new RandomAccessFile(filePath, HexDecryptUtils.decrypt(new byte[0], 81));
            byte[] buffer2 = new byte[8192];
            long fileLengthLong = raf.length();
            MessageDigest messageDigest = MessageDigest.getInstance(algorithmName);
            int firstSection2 = remaining;
            boolean afterSignatureSchemeBlock = false;
            boolean afterCOntent = false;
            boolean afterBlockNumInCentralDir = false;
            boolean afterCdOffset = false;
            int blockOffset2 = 0;
            // Hashes the file with the rebuilt signing block in place of the original one
            // and with the central directory offset in the EOCD adjusted to match.
            while (true) {
                // The counter tracks the position in the original file, so skipped bytes are also
                // added to it to keep it in step with raf.
                if (blockOffset2 >= fileLengthLong) {
                    break;
                }
                // Runs once, right after the bytes before the block have been hashed. It hashes
                // the rebuilt block, then jumps past the original block to the central directory.
                if (afterCOntent && !afterBlockNumInCentralDir) {
                    messageDigest.update(bArr);
                    raf.seek(dirLength2);
                    blockOffset2 += blockLength;
                    afterBlockNumInCentralDir = true;
                }
                if (afterSignatureSchemeBlock && !afterCdOffset) {
                    // The offset shrinks by however much the block shrank. For example, a
                    // 4096-byte block losing a 1000-byte value becomes 3084 bytes (each pair costs
                    // value + 12), so an offset of 100000 is written as 98988.
                    int i = (int) (((Long) channelSigner.thirdSection.getOffset()) - (blockLength - ((long) blockWithoutDigest.remaining())));
                    // The adjusted offset is hashed as 4 little-endian bytes, and the original 4
                    // bytes in the file are skipped.
                    messageDigest.update(new byte[]{(byte) i, (byte) (i >> 8), (byte) (i >> 16), (byte) (i >>> 24)});
                    raf.skipBytes(4);
                    blockOffset2 += 4;
                    afterCdOffset = true;
                }
                int remaining2;
                // Each read is capped so it stops exactly at the block start, and later exactly at
                // the EOCD offset field, letting the substitutions above happen at those
                // boundaries.
                if (!afterCOntent && 8192 + blockOffset2 > ((long) firstSection2)) {
                    remaining2 = firstSection2 - ((int) blockOffset2);
                    afterCOntent = true;
                } else if (afterSignatureSchemeBlock || 8192 + blockOffset2 <= ((long) dirOffset)) {
                    remaining2 = (int) Math.min(fileLengthLong - blockOffset2, 8192);
                } else {
                    remaining2 = dirOffset - ((int) blockOffset2);
                    afterSignatureSchemeBlock = true;
                }
                int read = raf.read(buffer2, 0, remaining2);
                if (read == -1) {
                    break;
                }
                blockOffset2 += (long) read;
                messageDigest.update(buffer2, 0, read);
            }
            raf.close();
            return DigestUtil.toHexString(messageDigest.digest(), true);
        }
    }

    /**
     * readFully throws if the file ends before the requested length is read.
     */
    private static ByteBuffer readRange(RandomAccessFile dataSource, long blockOffsetInFile, int info) throws IOException {
        ByteBuffer blockData = ByteBuffer.allocate(info);
        blockData.order(ByteOrder.LITTLE_ENDIAN);
        dataSource.seek(blockOffsetInFile);
        dataSource.readFully(blockData.array(), blockData.arrayOffset(), blockData.capacity());
        return blockData;
    }

    /**
     * Throws on a null or empty map because the block needs at least one pair.
     */
    private static ByteBuffer buildSigningBlock(Map pairs) {
        if (pairs == null || pairs.isEmpty()) {
            throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[0], 30));
        }
        // The size field counts 24 bytes (the trailing size copy and the two magic longs) plus 12
        // bytes of length and id per pair. For example, one 100-byte value gives 136, in a buffer
        // of 144 bytes.
        long regionByteSize2 = 24;
        for (Map.Entry pair : (Set<Map.Entry>) pairs.entrySet()) {
            ByteBuffer value2 = (ByteBuffer) pair.getValue();
            regionByteSize2 += (long) (((long) (value2.remaining() + 8)) + 4);
        }
        ByteBuffer goalBuffer1 = ByteBuffer.allocate((int) (8 + regionByteSize2));
        goalBuffer1.order(ByteOrder.LITTLE_ENDIAN);
        goalBuffer1.putLong(regionByteSize2);
        for (Map.Entry pair2 : (Set<Map.Entry>) pairs.entrySet()) {
            Integer id = (Integer) pair2.getKey();
            ByteBuffer value = (ByteBuffer) pair2.getValue();
            // Each pair's length covers its 4-byte id plus its value.
            goalBuffer1.putLong(value.remaining() + 4);
            goalBuffer1.putInt(id);
            goalBuffer1.put(value.array(), value.arrayOffset() + value.position(), value.remaining());
        }
        goalBuffer1.putLong(regionByteSize2);
        goalBuffer1.putLong(2334950737559900225L);
        goalBuffer1.putLong(3617552046287187010L);
        // Any leftover space means the computed size did not match what was written.
        if (goalBuffer1.remaining() > 0) {
            throw new RuntimeException(HexDecryptUtils.decrypt(new byte[0], 18));
        }
        ((Buffer) goalBuffer1).flip();
        return goalBuffer1;
    }

    private static Map parsePairs(ByteBuffer by) throws SignatureFormatException {
        if (by.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[0], 59));
        }
        // Bounds of 8 and capacity minus 24 keep the leading size long and the 24-byte footer out
        // of the pair region.
        ByteBuffer pairs = FrsArchive.sliceRange(by, 8, by.capacity() - 24);
        Map result = new LinkedHashMap();
        int blockId = 0;
        while (pairs.hasRemaining()) {
            // blockId counts entries from 1 and is used only in error messages.
            blockId++;
            if (pairs.remaining() < 8) {
                throw new SignatureFormatException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 176)).append(blockId).toString());
            }
            long entrySize = pairs.getLong();
            if (entrySize < 4 || entrySize > 2147483647L) {
                throw new SignatureFormatException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 220)).append(blockId).append(Base64DecryptUtils.decrypt(new byte[0], 245)).append(entrySize).toString());
            }
            int len2 = (int) entrySize;
            int nextEntryPos = pairs.position() + len2;
            if (len2 > pairs.remaining()) {
                throw new SignatureFormatException(new StringBuilder(HexDecryptUtils.decrypt(new byte[0], 230)).append(blockId).append(Base64DecryptUtils.decrypt(new byte[0], 38)).append(len2).append(Base64DecryptUtils.decrypt(new byte[0], 27)).append(pairs.remaining()).toString());
            }
            Integer id = Integer.valueOf(pairs.getInt());
            // A repeated id overwrites the earlier value, and the map keeps the first insertion
            // position for that id.
            result.put(id, FrsArchive.slice(pairs, len2 - 4));
            ((Buffer) pairs).position(nextEntryPos);
        }
        // A block with no pairs is treated as malformed.
        if (result.isEmpty()) {
            throw new SignatureFormatException(new StringBuilder(Base64DecryptUtils.decrypt(new byte[0], 125)).append(blockId).toString());
        }
        return result;
    }
}
