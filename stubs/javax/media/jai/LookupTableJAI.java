package javax.media.jai;

/**
 * Stand-in for JAI's LookupTableJAI, which no registry here serves: a table of unsigned bytes.
 */
public class LookupTableJAI {

    private byte[] data;

    public LookupTableJAI(byte[] data) {
        this.data = data;
    }

    int lookup(int sample) {
        return data[sample] & 0xff;
    }
}
