package laser.littlejil.analysis.verification.flavers.ccbuilder;

import laser2.alphabet.Label;
import laser2.flavers.java.cc.AbstractCCSpec;
import laser2.flavers.java.cc.ThreadStatusCC;
import laser2.flavers.java.cc.ThreadStatusCCAlphabet;
import laser2.flavers.java.cc.ThreadStatusCCSpec;
import laser2.fsa.FsaState;
import laser2.fsainterface.FsaError;

public class LittleJilThreadStatusCC extends ThreadStatusCC {

    /**
     * Constructor for LittleJilThreadStatusCC.
     * @param threadStatusCCSpec Specification of the constraint checker.
     * @throws FsaError
     */
    public LittleJilThreadStatusCC(ThreadStatusCCSpec threadStatusCCSpec)
            throws FsaError {
        super(threadStatusCCSpec);
    }

    /**
     * Constructs the thread status CC for a Little-JIL program, given a CC specification.
     * 
     * @param ccSpec The automaton specification needed to build the constraint checker.
     * @throws FsaError
     */  

    protected void build(AbstractCCSpec ccSpec) throws FsaError {
        // Assumes the builder was given a ThreadStatusCCSpec; any other spec type fails here with
        // ClassCastException.
        ThreadStatusCCSpec threadStatusCCSpec = (ThreadStatusCCSpec) ccSpec;
        
        ThreadStatusCCAlphabet ccAlphabet = new ThreadStatusCCAlphabet(threadStatusCCSpec);
        setAlphabet(ccAlphabet.getAlphabet());
        
        Label endLabel = ccAlphabet.getEndLabel();
        Label joinLabel = ccAlphabet.getJoinLabel();
        Label startLabel = ccAlphabet.getStartLabel();

        FsaState notStartedState = null;
        FsaState liveState = null;
        // Build the states.
        notStartedState = buildNotStartedState();
        liveState = buildLiveState(false, false);
        
        // A task that has ended returns to the notStarted state, so it can be started again
        buildTransition(notStartedState, joinLabel, notStartedState);
        buildTransition(notStartedState, startLabel, liveState);
        // live has no start transition, so starting a task twice without an end in between has no
        // move. Each task must alternate start and end.
        buildTransition(liveState, endLabel, notStartedState);
        
    }
    
    private FsaState buildLiveState(boolean isStart, boolean isAccepting) throws FsaError {
        FsaState liveState = null;
        
        liveState = buildState("live");
        if (isStart) {
            setStartState(liveState);
        }
        liveState.setIsAccept(isAccepting);

        return liveState;
    }
    
    private FsaState buildNotStartedState() throws FsaError {
        FsaState notStartedState = null;
        
        notStartedState = buildState("notStarted");
        setStartState(notStartedState);
        // An unstarted task is an accepting state
        notStartedState.setIsAccept(true);

        return notStartedState;
    }
}
