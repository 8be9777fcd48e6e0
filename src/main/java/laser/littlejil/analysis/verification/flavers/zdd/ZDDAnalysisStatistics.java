/*
 * Extends the base analysis statistics with the peak number of referenced ZDD nodes and a search
 * depth, and prints both after the base report. The six-argument constructor leaves depth at 0.
 */
package laser.littlejil.analysis.verification.flavers.zdd;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

import laser2.flavers.analysis.AnalysisStatistics;

public class ZDDAnalysisStatistics  extends AnalysisStatistics{

    private int maxzddnodes_;
    private int depth;

    public ZDDAnalysisStatistics(
        int nodecount, 
        int edgecount, 
        int mipedges, 
        long tuples,
        long nodetuples,
        int maxzddnodes,
        int depth) {
        
        super(nodecount, edgecount, mipedges, tuples, nodetuples);
        maxzddnodes_ = maxzddnodes;
        this.depth=depth;
    }
    
    public ZDDAnalysisStatistics(
        int nodecount, 
        int edgecount, 
        int mipedges, 
        long tuples,
        long nodetuples,
        int maxzddnodes) {
        
        super(nodecount, edgecount, mipedges, tuples, nodetuples);
        maxzddnodes_ = maxzddnodes;
        this.depth=0;
    }
    
    
    public int getMaxZDDNodes() {
        return maxzddnodes_;
    }
    
    public void print(Writer out) 
            throws IOException
    {
        // Autoflush pushes each line to out at once, so nothing stays buffered in this PrintWriter
        // after print returns.
        PrintWriter pw = new PrintWriter(out, true);
        
        super.print(out);

        pw.println("Max Referred ZDD Nodes:  " + getMaxZDDNodes());  
        pw.println("Max Depth:  " + depth);  

        // PrintWriter hides write failures, so checkError is the only way to notice one here and
        // report it as an IOException.
        if (pw.checkError()) throw new IOException();

    }
}
