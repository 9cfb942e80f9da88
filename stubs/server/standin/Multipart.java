// Part of the stand-in for the app's web API (see StandInServer): reads a multipart/form-data body.
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Multipart {

	static final class Part {
		String name;
		/** Null for a text field. */
		String fileName;
		byte[] data;

		String text() {
			return new String(data, StandardCharsets.UTF_8);
		}
	}

	private Multipart() {
	}

	/** The parts of body; boundary comes from the Content-Type header. */
	static List<Part> parse(byte[] body, String contentType) {
		List<Part> parts = new ArrayList<Part>();
		String boundary = null;
		for (String p : contentType.split(";")) {
			p = p.trim();
			if (p.startsWith("boundary=")) {
				boundary = p.substring(9).replace("\"", "");
			}
		}
		if (boundary == null) {
			return parts;
		}
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF after the delimiter
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headerEnd < 0 || headerEnd > next) {
				break;
			}
			Part part = new Part();
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			for (String line : headers.split("\r\n")) {
				if (line.toLowerCase().startsWith("content-disposition:")) {
					part.name = attribute(line, "name");
					part.fileName = attribute(line, "filename");
				}
			}
			int dataStart = headerEnd + 4;
			int dataEnd = next - 2; // CRLF before the next delimiter
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(body, dataStart, Math.max(0, dataEnd - dataStart));
			part.data = out.toByteArray();
			if (part.name != null) {
				parts.add(part);
			}
			pos = next;
		}
		return parts;
	}

	private static String attribute(String line, String key) {
		for (String p : line.split(";")) {
			p = p.trim();
			if (p.startsWith(key + "=")) {
				return p.substring(key.length() + 1).replace("\"", "");
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
