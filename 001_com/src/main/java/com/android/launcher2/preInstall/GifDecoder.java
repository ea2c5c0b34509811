/*
 * Decodes GIF data held in memory into ARGB_4444 bitmaps, one image at a time and only moving
 * forward. getFrame parses the header and screen descriptor on its first call and then walks the
 * blocks. Graphic control extensions set the transparent index, and each image descriptor leads to
 * decodeFrame, which reads variable-width LZW codes through readBits from sub-blocks fetched by
 * readBlock. Every read goes through readBytes into the shared block buffer and advances dataPos,
 * so frames must be requested in increasing order; advance and nextFrame keep such a cursor.
 */
package com.android.launcher2.preInstall;

import android.graphics.Bitmap;

public class GifDecoder {

    /**
     * Index of the last image decoded; -1 means the header and screen descriptor have not been
     * read yet.
     */
    private int frameIndex = -1;
    /**
     * Shared buffer for every readBytes call. Its 280 slots cover the largest single read, a data
     * sub-block of up to 255 bytes, and its contents are only valid until the next read.
     */
    private int[] block = new int[280];
    /**
     * Palette index made transparent, set by the last graphic control extension and kept for later
     * frames until another one changes it.
     */
    private int transparentIndex = -1;
    private int globalColorTableSize = 0;
    private boolean hasGlobalColorTable = false;
    private int[] globalColorTable = null;
    private int width = 0;
    private int height = 0;
    private int localColorTableSize = 0;
    private boolean hasLocalColorTable = false;
    private boolean interlaced = false;
    private int[] localColorTable = null;
    private boolean eof;
    /**
     * LZW bit reader state: bitBuffer holds bitCount not-yet-used bits, lowest first, while
     * blockRemaining and blockPos track the current data sub-block inside block.
     */
    private long bitBuffer;
    private int bitCount;
    private int blockRemaining;
    private int blockPos;
    /**
     * Interlaced rows come in four passes: every 8th row from 0, every 8th from 4, every 4th from
     * 2, then every 2nd from 1.
     */
    private static final int[] INTERLACE_INC = { 8, 8, 4, 2 };
    private static final int[] INTERLACE_START = { 0, 4, 2, 1 };
    /**
     * Private copy of the GIF bytes; dataPos only moves forward, so the decoder cannot go back to
     * an earlier frame.
     */
    byte[] data;
    int dataLength, dataPos;

    /**
     * Constructs a GIF decoder for an image. Invoke getFrame to obtain the
     * desired frame.
     * 
     * @param data
     *            The GIF file's bytes; a copy is kept.
     */
    public GifDecoder(byte[] data) {
        if (data != null) {
            this.data = data.clone();
            dataLength = data.length;
        }
        dataPos = 0;
    }

    /**
     * Joins two bytes little-endian: lsb 0x40 and msb 0x01 give 0x140, which is 320.
     */
    private static final int combineBytes(int lsb, int msb) {
        return (msb << 8) | lsb;
    }

    private static final boolean hasFlag(final int flags, final int bit) {
        return (flags & bit) == bit;
    }

    private int readBits(int bits) {
        while (bitCount < bits) {
            if (eof) {
                return -1;
            }
            if (blockRemaining == 0) {
                blockRemaining = readBlock();
                blockPos = 0;
                if (blockRemaining <= 0) {
                    eof = true;
                    break;
                }
            }
            // Each byte is placed above the bits already held, so codes are taken lowest bit
            // first.
            bitBuffer += block[blockPos] << bitCount;
            blockPos++;
            bitCount += 8;
            blockRemaining--;
        }
        // Example: a buffer of 10110110 with 8 bits held and bits 3 gives 110 = 6, leaving 10110
        // with 5 bits. If the data ran out above, this returns the remaining bits padded with
        // zeros, and the next call returns -1.
        int mask = (1 << bits) - 1;
        int value = (int) bitBuffer & mask;
        bitBuffer >>= bits;
        bitCount -= bits;
        return value;
    }

    /**
     * Copies numBytes unsigned values (0 to 255) into block from index 0 and advances dataPos. It
     * reads only when dataPos + numBytes is below dataLength; otherwise it consumes nothing and
     * returns false.
     */
    private boolean readBytes(int numBytes) {
        if (dataPos + numBytes < dataLength) {
            for (int i = 0; i < numBytes; i++) {
                int value = data[dataPos + i];
                if (value < 0) {
                    value += 256;
                }
                block[i] = value;
            }
            dataPos += numBytes;
            return true;
        }
        return false;
    }

    /**
     * Each entry is three bytes R, G, B packed into opaque ARGB, so 255, 128, 0 becomes
     * 0xFFFF8000. On a short read it returns false and leaves the earlier table in place.
     */
    private boolean readColorTable(int colorTableSize, boolean isGlobal) {
        int[] colorTable = new int[colorTableSize];
        for (int i = 0; i < colorTableSize; ++i) {
            if (!readBytes(3)) {
                return false;
            }
            int r = block[0];
            int g = block[1];
            int b = block[2];
            colorTable[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
        }
        if (isGlobal) {
            this.globalColorTable = colorTable;
        } else {
            this.localColorTable = colorTable;
        }
        return true;
    }

    /**
     * Decodes the LZW data of the current image into a bitmap.
     * 
     * @return The image, only partly filled if the data is broken, or null if
     *         the code size could not be read.
     */
    private Bitmap decodeFrame() {
        int width = this.width;
        int height = this.height;
        int pass = 0;
        // LZW table for up to 4096 codes (12 bits). Each code's string is its prefix code's string
        // plus its suffix value, and pixelStack holds a decoded string in reverse.
        int[] prefix = new int[4096];
        int[] suffix = new int[4096];
        int[] pixelStack = new int[8192];
        if (!readBytes(1)) {
            return null;
        }
        int dataSize = block[0];
        int[] pixels = new int[this.width * this.height];
        int[] colorTable = this.globalColorTable;
        if (hasLocalColorTable) {
            colorTable = localColorTable;
        }
        // the transparent entry becomes fully transparent
        if (transparentIndex >= 0) {
            // This writes into the chosen table itself, so a global table keeps the change for
            // later frames too.
            colorTable[transparentIndex] = 0x00FFFFFF;
        }
        // Minimum code size 8 gives clear 256, end code 257, first free entry 258 and a starting
        // code width of 9 bits.
        int clear = 1 << dataSize;
        int endOfInformation = clear + 1;
        int codeSize = dataSize + 1;
        int available = clear + 2;
        int oldCode = -1;
        int first = -1;
        for (int code = 0; code < clear; code++) {
            suffix[code] = code;
        }
        int top = 0;
        // Each image starts with no sub-block loaded, so readBits fetches the first one on its
        // first call.
        resetBitReader();
        int line = 0;
        for (int row = 0; row < height; row++) {
            int x = 0;
            while (x < width) {
                int code;
                // A new code is read only when the stack of pending pixels is empty; otherwise the
                // loop keeps popping the string already decoded.
                if (top == 0) {
                    code = readBits(codeSize);
                    if (code < 0) {
                        return Bitmap.createBitmap(pixels, this.width, this.height, Bitmap.Config.ARGB_4444);
                    }
                    // A code beyond the next free entry cannot be valid, so decoding stops there,
                    // as at the end code, returning the pixels written so far.
                    if (code > available || code == endOfInformation) {
                        return Bitmap.createBitmap(pixels, this.width, this.height, Bitmap.Config.ARGB_4444);
                    }
                    if (code == clear) {
                        codeSize = dataSize + 1;
                        available = clear + 2;
                        oldCode = -1;
                        continue;
                    }
                    // The first code after a clear has no previous string, so it is one palette
                    // index and no table entry is added.
                    if (oldCode == -1) {
                        pixelStack[top] = suffix[code];
                        top++;
                        oldCode = code;
                        first = code;
                        continue;
                    }
                    int stackTop;
                    int current;
                    // The code being defined right now: its string is the previous string plus
                    // that string's first value, so first goes on the stack and decoding continues
                    // from oldCode.
                    if (code == available) {
                        stackTop = top + 1;
                        pixelStack[top] = first;
                        current = oldCode;
                    } else {
                        stackTop = top;
                        current = code;
                    }
                    // Follows prefix links down to a root code, pushing each suffix; the string
                    // ends up reversed on the stack, so popping gives the pixels in order.
                    while (current > clear) {
                        pixelStack[stackTop] = suffix[current];
                        current = prefix[current];
                        stackTop++;
                    }
                    first = suffix[current];
                    top = stackTop + 1;
                    pixelStack[stackTop] = first;
                    // Once the 4096-entry table is full, no entries are added until a clear code.
                    if (available < 4096) {
                        // The new entry is the previous string plus the first value of the current
                        // one.
                        prefix[available] = oldCode;
                        suffix[available] = first;
                        available++;
                        // The width grows once the next entry needs another bit: at 9 bits it
                        // becomes 10 when available reaches 512, and it never passes 12.
                        if (available >= 1 << codeSize && available < 4096) {
                            codeSize++;
                        }
                    }
                } else {
                    // Keeps oldCode unchanged while the rest of the current string is popped.
                    code = oldCode;
                }
                top--;
                int index = pixelStack[top];
                if (index < 0) {
                    return Bitmap.createBitmap(pixels, this.width, this.height, Bitmap.Config.ARGB_4444);
                }
                // pixels are written as runs of the same color
                if (x == 0) {
                    // Run state lives in fields (lengthOfRun, runColor, runStart). A run covers
                    // runStart to runStart + lengthOfRun and is written when the color changes or
                    // the row ends.
                    lengthOfRun = 0;
                    runColor = colorTable[index];
                    runStart = 0;
                } else if (runColor != colorTable[index]) {
                    for (int i = runStart; i <= runStart + lengthOfRun; i++) {
                        pixels[this.width * line + i] = runColor;
                    }
                    lengthOfRun = 0;
                    runColor = colorTable[index];
                    runStart = x;
                    if (x == width - 1) {
                        pixels[this.width * line + x] = colorTable[index];
                    }
                } else {
                    lengthOfRun++;
                    if (x == width - 1) {
                        for (int i = runStart; i <= runStart + lengthOfRun; i++) {
                            pixels[this.width * line + i] = runColor;
                        }
                    }
                }
                x++;
                oldCode = code;
            }
            // Example for height 10: pass 1 writes rows 0 and 8, pass 2 row 4, pass 3 rows 2 and
            // 6, and pass 4 rows 1, 3, 5, 7 and 9. Stepping past pass 4 returns the image.
            if (interlaced) {
                line += INTERLACE_INC[pass];
                while (line >= height) {
                    pass++;
                    if (pass > 3) {
                        return Bitmap.createBitmap(pixels, this.width, this.height, Bitmap.Config.ARGB_4444);
                    }
                    line = INTERLACE_START[pass];
                }
            } else {
                line++;
            }
        }
        return Bitmap.createBitmap(pixels, this.width, this.height, Bitmap.Config.ARGB_4444);
    }

    /**
     * Resets the bit reading variables (bitBuffer, bitCount, blockRemaining, eof, blockPos)
     */
    private void resetBitReader() {
        // blockRemaining 0 makes the next readBits fetch a fresh sub-block, and eof is cleared so
        // a new frame can be read after the last one's data ended.
        this.bitCount = 0;
        this.blockRemaining = 0;
        this.bitBuffer = 0;
        this.eof = false;
        this.blockPos = -1;
    }

    /**
     * Reads and checks the six-byte signature, GIF87a or GIF89a.
     */
    private boolean readHeader() {
        return readBytes(6)
                && ((block[0] == 'G') && (block[1] == 'I') && (block[2] == 'F') && (block[3] == '8')
                        && ((block[4] == '7') || (block[4] == '9')) && (block[5] == 'a'));
    }

    private boolean readScreenDescriptor() {

        if (!readBytes(7)) {
            return false;
        }

        // screen size, background color and aspect ratio are not used
        int screenInfo = block[4];
        // The low three bits n of the packed byte give 2 << n entries, so 0 gives 2 and 7 gives
        // 256. Bit 0x80 says whether the table follows.
        globalColorTableSize = 2 << (screenInfo & 7);
        hasGlobalColorTable = hasFlag(screenInfo, 0x80);

        globalColorTable = null;
        if (hasGlobalColorTable && !readColorTable(globalColorTableSize, true)) {
            return false;
        }

        return true;
    }

    private boolean readImageDescriptor() {
        if (!readBytes(9)) {
            return false;
        }
        // the image's left and top offsets are not used
        this.width = combineBytes(block[4], block[5]);
        this.height = combineBytes(block[6], block[7]);
        int imageInfo = block[8];
        hasLocalColorTable = hasFlag(imageInfo, 0x80);
        localColorTableSize = 2 << (imageInfo & 7);
        interlaced = hasFlag(imageInfo, 0x40);
        // Reset for each image, so an image without its own table uses the global one in
        // decodeFrame.
        localColorTable = null;
        if (hasLocalColorTable && !readColorTable(localColorTableSize, false)) {
            return false;
        }
        return true;
    }

    private boolean readExtension() {

        if (!readBytes(1)) {
            return false;
        }

        // The byte after 0x21 is the extension label. Only graphic control (0xF9) is used, and the
        // sub-blocks of any other type are skipped.
        int type = block[0];
        switch (type) {
        case 0xF9: // Graphic control.
            // The first sub-block is packed flags, two delay bytes and the transparent index; bit
            // 0 of the flags turns transparency on.
            if (readBlock() < 0) {
                return true;
            }
            if ((block[0] & 0x1) != 0) {
                this.transparentIndex = block[3];
            } else {
                this.transparentIndex = -1;
            }
            break;
        }

        // Skips the remaining sub-blocks up to the zero-length terminator, or stops when the data
        // runs out.
        while (readBlock() > 0)
            ;
        return true;
    }

    /**
     * Reads the next chunk of block data into the block buffer.
     * 
     * @return The chunk's length, or -1 if it could not be read.
     */
    private int readBlock() {
        // A length byte of 0 marks the end of a sub-block list and is returned as 0 with nothing
        // more read.
        int blockLength = -1;
        if (readBytes(1)) {
            blockLength = block[0];
            if (blockLength != 0 && !readBytes(blockLength)) {
                blockLength = -1;
            }
        }
        return blockLength;
    }

    /**
     * Call only when done, since any later read with bytes left would dereference the nulled
     * arrays.
     */
    public void clear() {
        data = null;
        block = null;
        globalColorTable = null;
        localColorTable = null;

    }

    public Bitmap getFrame(int frameNr) {
        // The stream only moves forward, so a frame at or before the last decoded one cannot be
        // returned again.
        if (frameNr <= frameIndex) {
            return null;
        }

        if (frameIndex < 0) {
            if (!readHeader()) {
                return null;
            }
            if (!readScreenDescriptor()) {
                return null;
            }
        }

        // Walks top-level blocks: 0x3B ends the file, 0x21 starts an extension and 0x2C an image,
        // while any other byte is skipped.
        while (readBytes(1)) {
            int blockType = block[0];
            if (blockType == 0x3B) {
                return null;
            } else if (blockType == 0x21) {
                if (!readExtension()) {
                    return null;
                }
            } else if (blockType == 0x2C) {
                if (!readImageDescriptor()) {
                    return null;
                }
                // Frames before frameNr are decoded and thrown away, since their LZW data must be
                // read to reach the next block.
                Bitmap image = decodeFrame();

                // Counted even when decodeFrame returned null.
                frameIndex++;
                if (frameIndex >= frameNr) {
                    return image;
                }
            }
        }
        return null;
    }

    /**
     * Returns whether there are more frames to be decoded, that is whether at
     * least 16 bytes are left.
     * 
     * @return True if more frames are available.
     */
    public boolean hasMoreFrames() {
         return dataLength - dataPos >= 16;
    }

    int lengthOfRun;
    int runColor;
    int runStart;
    /**
     * Cursor for nextFrame, which returns getFrame(frameCounter) while advance moves it on.
     * Calling nextFrame twice without advance returns null the second time, since that frame was
     * already decoded.
     */
    int frameCounter = 0;

    public void advance() {
        frameCounter++;
    }

    public Bitmap nextFrame() {

        return getFrame(frameCounter);
    }
}
