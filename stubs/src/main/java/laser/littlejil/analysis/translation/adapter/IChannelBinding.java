// Stand-in for the Little-JIL translation framework: a ChannelBinding of a step, the channel it uses.
package laser.littlejil.analysis.translation.adapter;

public interface IChannelBinding {
	String getChannelName();
}
