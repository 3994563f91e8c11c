/*
 * Packages a batch result for download. The factory appends ".zip" to the given name, stores the
 * media type as text, and passes the bytes through ArrayUtils.copyOf on the way in and again on
 * the way out.
 */
package jp.co.fendalix.cloudgate.model.batch;

import com.google.common.net.MediaType;

import java.io.Serializable;

import org.jadira.usertype.dateandtime.shared.reflectionutils.ArrayUtils;

/**
 * Batch result file offered for download as a zip archive.
 */
public class BatchDownload implements Serializable {
    private static final long serialVersionUID = -5582564120885055864L;
    private String name;
    private String type;
    private byte[] file;

    /**
     * Example: name "report" becomes "report.zip". A null mediaType throws NullPointerException at
     * toString.
     */
    public static BatchDownload newBatchDownload(String name, MediaType mediaType, byte[] file) {
        BatchDownload b = new BatchDownload();
        b.name = name + ".zip"; //$NON-NLS-1$
        b.type = mediaType.toString();
        b.file = ArrayUtils.copyOf(file);
        return b;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    public byte[] getFile() {
        return ArrayUtils.copyOf(this.file);
    }

}
