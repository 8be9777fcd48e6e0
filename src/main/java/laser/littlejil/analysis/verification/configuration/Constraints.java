/*
 * Holds an ordered list of property descriptions used as constraints, with no two equal entries,
 * where equality means the IPropertyInfo overload rather than identity.
 */
package laser.littlejil.analysis.verification.configuration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Constraints implements Cloneable, Iterable<IPropertyInfo>{

	private List<IPropertyInfo> constraints_ = new ArrayList<IPropertyInfo>();
	
	@Override
	public Iterator<IPropertyInfo> iterator() {
		 return constraints_.iterator();
	}
	
	/**
	 * An entry equal to one already held is ignored, so the first copy stays.
	 */
	public void add(IPropertyInfo constraint){		
		for (IPropertyInfo c : constraints_)
		{
			if (c.equals(constraint))
				return;
		}
		constraints_.add(constraint);
	}
	
	public void remove(IPropertyInfo contraint){
		for (IPropertyInfo c : constraints_)
		{
			if (c.equals(contraint)) {
				// Returning straight after the removal stops the for-each before it touches the
				// changed list again, and only the first match is removed.
				constraints_.remove(c);
				return;
			}
		}
	}
	
	/**
	 * Returns the first entry whose file name equals fileName, or null if no entry matches.
	 */
	public IPropertyInfo getConstraint(String fileName)
	{
		for (IPropertyInfo c : constraints_)
		{
			if (c.getFileName().equals(fileName))
				return c;
		}
		return null;
		
	}
	
	public boolean contains(IPropertyInfo constraint){
		for (IPropertyInfo c : constraints_)
		{
			if (c.equals(constraint))
				return true;
		}
		return false;
	}
	
	public int size(){
		return constraints_.size();
	}
	
	public IPropertyInfo[] toArray(){
		return constraints_.toArray(new IPropertyInfo[constraints_.size()]);
	}
	
	/**
	 * Deep copy: each entry is cloned and added in the same order.
	 */
	public Object clone(){
		Constraints toReturn = new Constraints();
		for (IPropertyInfo nextPropertyInfo : this){
			toReturn.add((IPropertyInfo)nextPropertyInfo.clone());
		}
		return toReturn;
	}
	
	public String toString(){
		return constraints_.toString();
	}
}
