/*
 * Builds a PNG from four channel arrays. It interleaves them into rows that each start with filter
 * byte 0, wraps those rows in a zlib stream of stored deflate blocks, then writes the signature
 * and the IHDR, IDAT and IEND chunks, each closed by its own CRC. A CRC table, built on first use,
 * is shared by all calls.
 */
package com.lannovel.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Encodes a picture as PNG bytes: 8-bit RGBA, its image data in stored (uncompressed) deflate
 * blocks, so that it needs no compression library.
 */
public class PNG {

	private static int[] crcTable = null;

	/**
	 * Pixel (x, y) is read at index y * width + x of each array, so each array must hold at least
	 * width * height bytes, or the loop throws.
	 */
	public static byte[] toPNG(int width, int height, byte[] alpha, byte[] red, byte[] green, byte[] blue)
			throws IOException {
		// Each row starts with filter type 0, then four bytes a pixel.
		byte[] raw = new byte[height * (1 + 4 * width)];
		int p = 0;
		for (int y = 0; y < height; y++) {
			raw[p++] = 0;
			for (int x = 0; x < width; x++) {
				int i = y * width + x;
				raw[p++] = red[i];
				raw[p++] = green[i];
				raw[p++] = blue[i];
				raw[p++] = alpha[i];
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 137, 80, 78, 71, 13, 10, 26, 10 });
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		writeInt(header, width);
		writeInt(header, height);
		// The five header bytes are bit depth 8, colour type 6 (RGBA), then compression, filter
		// and interlace, all 0.
		header.write(new byte[] { 8, 6, 0, 0, 0 });
		writeChunk(png, "IHDR", header.toByteArray());
		writeChunk(png, "IDAT", zlibStored(raw));
		writeChunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static byte[] zlibStored(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x78);
		out.write(0x01);
		int offset = 0;
		do {
			// A stored block holds at most 65535 bytes. The do-while still writes one empty final
			// block for empty data. Example: 18 bytes gives one final block headed 1, 18, 0, 237,
			// 255.
			int length = Math.min(65535, data.length - offset);
			out.write(offset + length == data.length ? 1 : 0);
			out.write(length & 0xFF);
			out.write(length >> 8);
			// The length is followed by its ones' complement, low byte first, so a decoder can
			// check it.
			out.write(~length & 0xFF);
			out.write((~length >> 8) & 0xFF);
			out.write(data, offset, length);
			offset += length;
		} while (offset < data.length);
		// Adler-32 over the uncompressed data, written big-endian after the blocks.
		int a = 1, b = 0;
		for (int i = 0; i < data.length; i++) {
			a = (a + (data[i] & 0xFF)) % 65521;
			b = (b + a) % 65521;
		}
		writeInt(out, (b << 16) | a);
		return out.toByteArray();
	}

	private static void writeChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] typeBytes = type.getBytes();
		writeInt(out, data.length);
		out.write(typeBytes);
		out.write(data);
		// The CRC covers the type and the data, not the length. It starts from all ones and is
		// inverted at the end.
		int crc = crc(crc(0xFFFFFFFF, typeBytes), data) ^ 0xFFFFFFFF;
		writeInt(out, crc);
	}

	private static int crc(int crc, byte[] data) {
		// The table is built only once and then reused; two threads that build it at the same time
		// would each make an identical one.
		if (crcTable == null) {
			int[] table = new int[256];
			for (int n = 0; n < 256; n++) {
				int c = n;
				for (int k = 0; k < 8; k++) {
					c = (c & 1) != 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
				}
				table[n] = c;
			}
			crcTable = table;
		}
		for (int i = 0; i < data.length; i++) {
			// A byte can come in negative, but masking after the XOR keeps only its low eight bits
			// as the table index.
			crc = crcTable[(crc ^ data[i]) & 0xFF] ^ (crc >>> 8);
		}
		return crc;
	}

	/**
	 * ByteArrayOutputStream.write(int) keeps only the low eight bits, so these four calls write
	 * the value big-endian.
	 */
	private static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}
}
