// Stand-in for the FLAVERS analysis framework: a state of an FSA.
package laser2.fsainterface;

import laser2.alphabet.Label;

public interface FsaStateInterface {
	int getID();

	void setName(String name);

	void setIsAccept(boolean accept);

	void createFsaTransition(Label label, FsaStateInterface to) throws FsaError;
}
