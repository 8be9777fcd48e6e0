// Stand-in for the Little-JIL translation framework: the unrolled program, saved with Java serialization.
package laser.littlejil.analysis.translation.unrolling;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class LJUnrolledProgram implements ILJUnrolledProgram {
	private static final long serialVersionUID = 1L;
	private String name_;
	private StepInstance root_;
	private List<IStepInstance> all_ = new ArrayList<IStepInstance>();

	LJUnrolledProgram(String name, StepInstance root) {
		name_ = name;
		root_ = root;
		root.collect(all_);
	}

	public String getProgramName() {
		return name_;
	}

	public List<IStepInstance> getAllStepInstances() {
		return all_;
	}

	public IStepInstance getRootStepInstance() {
		return root_;
	}

	public void save(String fileName) throws IOException {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileName))) {
			out.writeObject(this);
		}
	}
}
