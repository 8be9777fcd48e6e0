package laser.littlejil.analysis.verification.configuration;

import java.io.ObjectStreamException;
import java.io.Serializable;

public class PropertyFormat implements Serializable, Comparable<Object> {
	
	//	Enumerated values populating the enumeration.
   public static final PropertyFormat PROPEL = new PropertyFormat("PROPEL", ".prop");
	public static final PropertyFormat QRE = new PropertyFormat("QRE", ".qre");
	public static final PropertyFormat PER = new PropertyFormat("PER", ".per");
	
	private final transient String fName;
	private final String extension_;
	
    public String toString() {
        return fName;
    }
    
    public String getExtension(){
    	return extension_;
    }
    
    public static PropertyFormat valueOf(String typeName) {
        for (PropertyFormat type : fValues) {
            if (typeName.equalsIgnoreCase(type.toString())) {
                return type;
            }
        }
        return null;
    }
    
    public static PropertyFormat[] values() {
        return fValues;
    }
    
    public int compareTo(Object aObject) {
        return fOrdinal - ((PropertyFormat)aObject).fOrdinal;
    }
   
    private PropertyFormat(String name, String extension) {
        fName = name;
        extension_ = extension;
    }

    private static int fNextOrdinal = 0;      
    private final int fOrdinal = fNextOrdinal++;
    
    //	Enumerated values stored in an array for internal use only.
    private static final PropertyFormat[] fValues = {
    	PROPEL,
    	QRE,
    	PER
    };
    

    /**
	 * Serialization Version is 1.
	 * Describes the expected format of new additions to the Serialized object 
	 * file.
	 */
	private static final long serialVersionUID = 1L;

    //	READ SERIALIZED OBJECT FILE
    //	On reading the fOrdinal is returned in order to resolve the Enumerated 
    // constants.;
	private Object readResolve( ) throws ObjectStreamException {
        return fValues[ fOrdinal ];
    }
}
