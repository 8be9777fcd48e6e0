// Stand-in for the Little-JIL translation framework: a ChannelDecl of a step (not used by the stand-in).
package laser.littlejil.analysis.translation.adapter;

public interface IChannelDecl {
}
