package eyes;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * This is an auxiliary class for creating intermediate
 * image averages
 *
 * <b>Theory of Operation</b><br>
 * <br> Laplacian Operation can be splitted in many ways.
 * The chosen method is to minimize the averages calculus.
 *
 * Then, we need the average of a rectangular block before 
 * calculate the difference. It is impacting that, normally,
 * that rectangles are near. Once calculated the first,
 * the other can be easier calculated than with a traditional
 * sum.
 *
 *Lets call D to the cost of a traditional average,
 *
 *P,q is the pixels on x and y
 *
 *N is the number of averages that we need to do
 *
 *d is the time needed to add two eads and subtract two eds
 *
 *M,N is the height and the width of the averages
 *
 *The traditional method will cost:
 *
 *N*D
 *
 *While adjacent methods cost:
 *
 *(p-M)*D+(N-1)*(d)
 *
 * <br>TODO: Check properly performance.
 *
 */

public class AverageOp {
    private BufferedImage img;
    private Rectangle rect;
    
    /**
     * The image must be a BufferedImage or the cast throws. All row and column indices used below
     * are relative to rect's top-left corner.
     */
    public AverageOp(Image img,Rectangle rect) {
        this.img=(BufferedImage) img;
        this.rect=rect;
    }
    
    /**
     * Computes the matrixes of averages used by the laplacian, using a
     * given dimension for the averages
     *
     * When computing averaging over adjacent image rectangles,
     * advantage could be taken from the computation done on the
     * immediate previous block.
     *
     * For each block, a traditional summatory is done. This summatory cost
     * h*w average cost, were average is the cost fo add or sub two points.
     *
     * A traditional average costs, then, h*w average time.
     *
     * If initial points of the rectangles differs in one unit, then:
     *
     * We can deduct the columns on the left, and add the columns that
     * are adjacent to the right.
     *
     * And we perform something similar with the rows.
     *
     * This will allow us to compute the next average cheaper, using
     * an upper, or left, average.
     *
     * TODO: Check performance
     *
     * @param h height of the desired rectangle
     * @param w width of the desired rectangle
     *
     * @return the averages matrixes
     *
     */

    
    public float[][] Average(int h,int w) {
        // Cells with row >= rect.height-h or column >= rect.width-w are never written and stay 0.
        float [][] result=new float[rect.height][rect.width];
        
        // Two passes: first the mean of w pixels along each row, then the mean of h of those row
        // means down each column. Together they give the h*w block mean whose top-left corner is
        // [i][j].
        RowSummation(result,h,w);
        
        result=ColumnSummation(result,h,w);
        
        return result;
    }
    
    private void TodoSummation(float [][]avgs,int h,int w) {
        int i,j;
        
        for (i=0;i<rect.height-h;++i)
            for (j=0;j<rect.width-w;++j)
                avgs[i][j]=TraditionalAvg(i,j,h,w);
        
    }
    
    /**
     * Here x is the row and y the column, so they are swapped for getSample, which takes (column,
     * row). Band 0 is divided by 255, giving 0..1 for 8-bit samples.
     */
    private float getImagePixel(int x,int y) {
        return img.getRaster().getSample(y+rect.x,x+rect.y,0)/255.0f;
    }
    
    /**
     * Plain mean of the block of h rows by w columns starting at row x, column y. For h=2 and w=3
     * it sums 6 pixels and divides by 6.
     */
    private float TraditionalAvg(int x,int y,int h,int w) {
        float suma=0;
        
        for (int i=x;i<=x+h-1;++i)
            for (int j=y;j<=y+w-1;++j)
                suma+=getImagePixel(i,j);
        
        return suma/(h*w);
    }
    
    /**
     * Same block mean as above, but read from an already computed matrix instead of the image.
     */
    private float TraditionalAvg(float [][]avgs,int x,int y,int h,int w) {
        float suma=0;
        
        for (int i=x;i<=x+h-1;++i)
            for (int j=y;j<=y+w-1;++j)
                suma+=avgs[i][j];
        
        return suma/(h*w);
    }
    
    /**
     * Sliding window along each row. Only the first window is summed in full; each later one is
     * derived from its left neighbour.
     */
    private void RowSummation(float [][]avgs,int h,int w) {
        
        for(int i=0;i<rect.height;++i) {
            avgs[i][0]=TraditionalAvg(i,0,1,w);
            for (int j=1;j<rect.width-w;++j) {
                float pix1=getImagePixel(i,j+w-1);
                float pix2=getImagePixel(i,j-1);
                // The window drops column j-1 and gains column j+w-1. For w=3: mean(cols 1..3) =
                // mean(cols 0..2) + (p3 - p0)/3. Float rounding builds up along the row.
                avgs[i][j]=avgs[i][j-1]+(pix1-pix2)/w;
            }
        }
    }
    
    /**
     * Same sliding step as RowSummation, but down the columns. It writes into a new matrix and
     * leaves avgs unchanged.
     */
    private float [][] ColumnSummation(float avgs[][],int h,int w) {
        // When finished, this method should release avgs block, if
        // necessary.
        
        
        float result[][]=new float[rect.height][rect.width];
        
        for(int j=0;j<rect.width-w;++j) {
            result[0][j]=TraditionalAvg(avgs,0,j,h,1);
            for (int i=1;i<rect.height-h;++i) {
                float pix1=avgs[i+h-1][j];
                float pix2=avgs[i-1][j];
                // Drops row i-1 and gains row i+h-1. For h=2: mean(rows 1..2) = mean(rows 0..1) +
                // (r2 - r0)/2.
                result[i][j]=result[i-1][j]+(pix1-pix2)/h;
            }
        }
        
        return result;
    }
    
}
