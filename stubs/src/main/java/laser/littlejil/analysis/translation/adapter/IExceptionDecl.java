// Stand-in for the Little-JIL translation framework: an exception a step declares.
package laser.littlejil.analysis.translation.adapter;

import java.io.Serializable;

public interface IExceptionDecl extends Serializable {

	boolean equals(IExceptionDecl e);

	String getExceptionName();

}
