// Stand-in for the FLAVERS analysis framework: a TFG node that belongs to a task.
package laser2.graph.tfg;

public interface LocalNodeInterface extends TfgNodeInterface {
	Object getTask();
}
