// Stand-in for the platform's PDF renderer (android.graphics.pdf.PdfDocument draws through a native
// library that the Robolectric host lacks), written for the calls DialogUtil.createPdf makes: a
// Robolectric shadow that keeps each page's drawn texts and bitmaps and writes them as a plain PDF.
package stubs.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.DeflaterOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric shadow for PdfDocument: each page started gets a canvas that records only drawText
 * and drawBitmap calls as PDF operators, and writeTo turns the recorded pages into one PDF with a
 * Helvetica font and Flate-compressed RGB images, unlike the platform, which renders every canvas
 * operation natively; lines, shapes and other draws here land only in a scratch bitmap and never
 * reach the output.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    private final List<PageCanvas> pages = new ArrayList<>();

    /** A page's canvas: keeps what is drawn on it, in PDF operators, and the images it names. */
    static final class PageCanvas extends Canvas {
        final PdfDocument.PageInfo info;
        final StringBuilder content = new StringBuilder();
        final List<Bitmap> images = new ArrayList<>();

        PageCanvas(PdfDocument.PageInfo info) {
            super(Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888));
            this.info = info;
        }

        /**
         * Text is always set in Helvetica at the paint's size, ignoring its typeface and colour,
         * which the platform keeps.
         */
        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            String escaped = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            content.append(String.format(Locale.US, "BT /F1 %.1f Tf %.1f %.1f Td (%s) Tj ET\n",
                    paint.getTextSize(), x, info.getPageHeight() - y, escaped));
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            content.append(String.format(Locale.US, "q %d 0 0 %d %.1f %.1f cm /Im%d Do Q\n", bitmap.getWidth(),
                    bitmap.getHeight(), left, info.getPageHeight() - top - bitmap.getHeight(), images.size()));
            images.add(bitmap);
        }
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        // Nothing checks for a page still open, unlike the platform, which throws
        // IllegalStateException when startPage comes before the previous page is finished.
        PageCanvas canvas = new PageCanvas(info);
        pages.add(canvas);
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    /**
     * Empty here, unlike the platform's finishPage, which throws IllegalStateException when the
     * page is not the current one or the document is closed.
     */
    @Implementation
    protected void finishPage(PdfDocument.Page page) {
    }

    /** Catalog, page tree, a Helvetica font, then per page: the page, its content and its images. */
    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        List<byte[]> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        int next = 4;
        for (PageCanvas page : pages) {
            kids.append(next).append(" 0 R ");
            next += 2 + page.images.size();
        }
        objects.add(ascii("<< /Type /Catalog /Pages 2 0 R >>"));
        objects.add(ascii("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>"));
        objects.add(ascii("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"));
        for (PageCanvas page : pages) {
            int self = objects.size() + 1;
            StringBuilder xobjects = new StringBuilder();
            for (int i = 0; i < page.images.size(); i++) xobjects.append("/Im").append(i).append(' ').append(self + 2 + i).append(" 0 R ");
            objects.add(ascii("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + page.info.getPageWidth() + " " + page.info.getPageHeight()
                    + "] /Contents " + (self + 1) + " 0 R /Resources << /Font << /F1 3 0 R >> /XObject << " + xobjects + ">> >> >>"));
            objects.add(stream("", page.content.toString().getBytes(StandardCharsets.ISO_8859_1)));
            for (Bitmap image : page.images) objects.add(stream("/Type /XObject /Subtype /Image /Width " + image.getWidth() + " /Height "
                    + image.getHeight() + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode ", rgb(image)));
        }
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        pdf.write(ascii("%PDF-1.4\n"));
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.size());
            pdf.write(ascii((i + 1) + " 0 obj\n"));
            pdf.write(objects.get(i));
            pdf.write(ascii("\nendobj\n"));
        }
        int xref = pdf.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) table.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        table.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        pdf.write(ascii(table.toString()));
        pdf.writeTo(out);
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] stream(String dictionary, byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ascii("<< " + dictionary + "/Length " + data.length + " >>\nstream\n"));
        out.write(data);
        out.write(ascii("\nendstream"));
        return out.toByteArray();
    }

    /** The bitmap's pixels as deflated RGB rows. */
    private static byte[] rgb(Bitmap bitmap) throws IOException {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(bytes)) {
            for (int p : pixels) {
                out.write(p >> 16);
                out.write(p >> 8);
                out.write(p);
            }
        }
        return bytes.toByteArray();
    }
}
