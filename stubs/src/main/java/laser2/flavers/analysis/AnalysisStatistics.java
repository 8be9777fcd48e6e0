// Stand-in for the FLAVERS analysis framework: sizes of an analysis run.
package laser2.flavers.analysis;

import java.io.IOException;
import java.io.Writer;

public class AnalysisStatistics {
	private int nodes_;
	private int edges_;
	private int mipEdges_;
	private long tuples_;
	private long nodeTuples_;

	public AnalysisStatistics(int nodecount, int edgecount, int mipedges, long tuples, long nodetuples) {
		nodes_ = nodecount;
		edges_ = edgecount;
		mipEdges_ = mipedges;
		tuples_ = tuples;
		nodeTuples_ = nodetuples;
	}

	public void print(Writer out) throws IOException {
		String ls = ArtifactBuilderConstants.LS;
		out.write("TFG Nodes:  " + nodes_ + ls + "TFG Edges:  " + edges_ + ls + "MIP Edges:  " + mipEdges_ + ls
				+ "Tuples:  " + tuples_ + ls + "Node Tuples:  " + nodeTuples_ + ls);
		out.flush();
	}
}
