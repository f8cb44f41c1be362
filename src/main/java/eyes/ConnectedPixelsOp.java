package eyes;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

/**
 * This performs detection of pixels connected pixels, for
 * a black and white bitmap image
 *
 * <b>Theory of Operation</b><br>
 * <br> This class generate an equivalence class detection, for the
 * white (255) pixels, in a black and white bitmap image.
 *
 * Using a sequential algorithm.<br><br>
 *
 *
 * 1st step, scan sequentially the image, having a matrix to store
 * activities for each pixel. Each activity is indicated by an
 * internal label.
 *
 * When  a new activity is detected, an new label is created, given
 * a different unitary unique name to it and storing that name on
 * the matrix. A reference to the created activity label is put on a
 * list
 *
 * When a adjacent pixel that corresponds to an active blob is found,
 * its activity is indicated on the current pixel matrix label.
 *
 * If no adjacent activities are found, a new activity is created.
 *
 * If more than one adjacent activity is found, the lists of adjacent
 * labels are stored as equivalent labels.
 *
 * At the end of this step, the matrix should contain sequentially
 * valued labels; and the InternalLabel set should contain linked
 * labels.
 *
 * 2nd Step is getting equivalence classes between labels
 *
 * We perform a simple reduction of linked labels.
 *
 * When  we detect a linked label that is not on the current class,
 * a new equiv class is created
 *
 * 3rd Step, we numerate equiv.
 *
 * Activities are named given a new number created by an incremental
 *  counter.
 *
 * For each activity 'A', the PIXELS dimensions are
 * calculated on each rectangles (the remaining is NoLabel)
 * 
 * The result is returned as a Map from equivalence class to Rectangle
 *
 * TODO: improve data structures for more efficiency, using
 * hashmapsetc.
 *
 */

public class ConnectedPixelsOp {

    /**
     * Provisional label for one run of white pixels. Equality is by name only, so a new
     * InternalLabel(n) can be used as a key with indexOf to find the stored instance.
     */
    private class InternalLabel {

        private int name;
        private Set equivSet;
        private int equivClass;

        /**
         * Takes the next value of the enclosing op's counter, so names start at 1 and are unique
         * within one op. They can never equal NOLABEL.
         */
        public InternalLabel() {
            this(labelCounter);
            labelCounter++;
        }

        public InternalLabel(int name) {
            this.name = name;
            equivSet = new HashSet();
            equivClass = 0;
        }

        public int getEquivClass() {
            return equivClass;
        }

        public int getName() {
            return name;
        }

        public boolean isEquivalentTo(InternalLabel label) {
            /* Depth Search Labels. For Detecting Equivalence */
            Stack visit = new Stack();
            List visited = new Vector();
            InternalLabel l2;

            boolean result = false;

            visit.push(this);

            while (!visit.isEmpty() && !result) {
                InternalLabel lbl = (InternalLabel) visit.pop();
                visited.add(lbl);

                if (label.equals(lbl)) {
                    result = true;
                    continue;
                }

                Iterator it = lbl.getEquivSet().iterator();
                while (it.hasNext()) {
                    l2 = (InternalLabel) it.next();

                    if (!visited.contains(l2)) {
                        visit.push(l2);
                    }
                }
            }

            return result;

        }

        /**
         * Links are kept in both directions, and a label is never linked to itself.
         */
        public void addEquivalence(InternalLabel label) {
            if (!equals(label)) {
                equivSet.add(label);
                label.equivSet.add(this);
            }
        }

        public void addEquivalence(Set labels) {
            Iterator it = labels.iterator();
            while (it.hasNext()) {
                InternalLabel label = (InternalLabel) it.next();
                addEquivalence(label);
            }
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof InternalLabel)) {
                return false;
            }

            InternalLabel lbl = (InternalLabel) obj;

            if (getName() == lbl.getName()) {
                return true;
            }

            return false;

        }

        public void setEquivClass(int i) {
            equivClass = i;
        }

        public Set getEquivSet() {
            return equivSet;
        }



    }

    /**
     * Indexed [row][column]. It holds label names after labelPixels and equivalence class numbers
     * after relabelPixels; background pixels hold NOLABEL in both cases.
     */
    private int[][] matrix = null;
    private List labels = null;
    private int labelCounter = 1;
    private static final int NOLABEL = -1;
    private int equivCounter = 1;
    private BufferedImage image;
    private Map rectangles = null;


    public ConnectedPixelsOp(Image im) {
        image = (BufferedImage) im;
        matrix = new int[image.getHeight()][image.getWidth()];
        labels = new Vector();
        rectangles = new HashMap();
    }

    /**
     * The order is required. labelPixels fills matrix and labels, getEquivalence gives each linked
     * group a class, and relabelPixels needs those classes to build the rectangles. The map keys
     * are Integer class numbers.
     */
    public Map getConnectedComponents() {
        labelPixels();
        getEquivalence();
        relabelPixels();
        return rectangles;
    }


    /**
     * x is the row and y the column.
     */
    private int getImagePixel(int x, int y) {
        return image.getRaster().getSample(y, x, 0);
    }


    /**
     * The scan is column by column, top to bottom. Only band-0 samples exactly equal to 255 count
     * as foreground; any other value is background.
     */
    private void labelPixels() {
        Set ady = null;
        InternalLabel label = null;

        for (int j = 0; j < image.getWidth(); ++j) {
            for (int i = 0; i < image.getHeight(); ++i) {
                if (getImagePixel(i, j) == 255) {
                    ady = getAdjacentLabels(i, j);

                    if (ady.size() == 0) {
                        label = new InternalLabel();
                        matrix[i][j] = label.getName();
                        labels.add(label);
                    } else {
                        if (ady.size() == 1) {
                            Iterator it = ady.iterator();
                            label = (InternalLabel) it.next();
                            matrix[i][j] = label.getName();
                        } else {
                            // several labels connected
                            Iterator it = ady.iterator();
                            while (it.hasNext()) {
                                label = (InternalLabel) it.next();
                                label.addEquivalence(ady);
                            }
                            matrix[i][j] = label.getName();
                        }

                    }

                } else {
                    matrix[i][j] = NOLABEL;
                }

            }
        }
    }

    /**
     * Only the four neighbours already visited by the column-major scan are checked: the three in
     * the previous column and the one above. This gives 8-connectivity.
     */
    private Set getAdjacentLabels(int x, int y) {
        Set adj = new HashSet();
        int index;

        /* Note, labels should be obtaining always after testing equality, since by equality
         * it is only tested similarity, not identity*/

        // Checks down-left
        if (y > 0 && x + 1 < matrix.length) {
            if (matrix[x + 1][y - 1] != NOLABEL) {
                index = labels.indexOf(new InternalLabel(matrix[x + 1][y - 1]));
                adj.add(labels.get(index));
            }
        }

        // Checks left
        if (y > 0) {
            if (matrix[x][y - 1] != NOLABEL) {
                index = labels.indexOf(new InternalLabel(matrix[x][y - 1]));
                adj.add(labels.get(index));
            }
        }

        // Checks up-left
        if (x > 0 && y > 0) {
            if (matrix[x - 1][y - 1] != NOLABEL) {
                index = labels.indexOf(new InternalLabel(matrix[x - 1][y - 1]));
                adj.add(labels.get(index));
            }
        }

        // Checks up
        if (x > 0) {
            if (matrix[x - 1][y] != NOLABEL) {
                index = labels.indexOf(new InternalLabel(matrix[x - 1][y]));
                adj.add(labels.get(index));
            }
        }

        return adj;
    }


    /**
     * Walks the equivalence links from each unprocessed label. Every label reached gets the
     * current class number, and classes are numbered from 1. The contains checks keep a label from
     * being pushed twice.
     */
    private void getEquivalence() {
        List processed = new Vector();
        Stack processing = new Stack();
        while (!labels.isEmpty()) {
            InternalLabel label = (InternalLabel) labels.get(0);
            rectangles.put(new Integer(equivCounter), null);
            processing.push(label);
            while (!processing.isEmpty()) {
                label = (InternalLabel) processing.pop();
                processed.add(label);
                labels.remove(label);

                label.setEquivClass(equivCounter);

                Iterator it = label.getEquivSet().iterator();
                while (it.hasNext()) {
                    InternalLabel lbl = (InternalLabel) it.next();
                    if (!processed.contains(lbl) && !processing.contains(lbl)) {
                        processing.push(lbl);
                    }
                }
            }
            equivCounter++;
        }


        // Later lookups by name need every label, so the processed list replaces the now empty
        // one.
        labels = processed;
    }


    /**
     * The first pixel of a class creates an empty Rectangle at (column, row), and Rectangle.add
     * grows it. So width and height are max minus min: pixels in columns 2..5 give x=2, width=3.
     */
    private void relabelPixels() {
        for (int i = 0; i < image.getHeight(); ++i) {
            for (int j = 0; j < image.getWidth(); ++j) {
                if (matrix[i][j] != NOLABEL) {
                    int index = labels.indexOf(new InternalLabel(matrix[i][j]));
                    InternalLabel label = (InternalLabel) labels.get(index);

                    int equivclass = label.getEquivClass();
                    matrix[i][j] = equivclass;
                    if (equivclass != NOLABEL) {
                        if (rectangles.get(new Integer(equivclass)) == null) {
                            rectangles.put(new Integer(equivclass), new Rectangle(j, i, 0, 0));
                        } else {
                            Rectangle rect = (Rectangle)
                                    rectangles.get(new Integer(equivclass));
                            rect.add(j, i);
                        }
                    }

                }
            }
        }
    }


    public Collection getRectangles() {
        return rectangles.values();
    }

    public Map getMapRectangles() {
        return rectangles;
    }

    /**
     * Removes the connected components passed as an argument, copying the
     * remaining pixels of the image into the given destination image
     *
     */

    //@TODO should this method live here? or in another FilterOp?

    public void removeConnectedComponent(Collection cmps, BufferedImage dest) {
        // Must run after getConnectedComponents, when matrix holds class numbers. Pixels of the
        // listed classes are set to 0 and all others are copied from band 0.
        for (int i = 0; i < image.getHeight(); ++i) {
            for (int j = 0; j < image.getWidth(); ++j) {
                if (matrix[i][j] != NOLABEL && cmps.contains(new Integer(matrix[i][j]))) {
                    dest.getRaster().setSample(j, i, 0, 0);
                } else {
                    dest.getRaster().setSample(j, i, 0, getImagePixel(i, j));
                }
            }
        }
    }


}
