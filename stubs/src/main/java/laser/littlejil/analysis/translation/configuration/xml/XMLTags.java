// Stand-in for the Little-JIL translation framework: marks the XML readers and writers of settings.
package laser.littlejil.analysis.translation.configuration.xml;

public interface XMLTags {
}
