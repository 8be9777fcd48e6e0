/*
 * Adds to translation settings what verification needs: the property to check, extra constraints,
 * verifier settings and a clean-build flag.
 */
package laser.littlejil.analysis.verification.configuration;

import laser.littlejil.analysis.translation.configuration.ITranslationSetting;

public interface IVerificationSetting extends ITranslationSetting{
    public Constraints getConstraints();
    public IPropertyInfo getPropertyInfo();
    public VerifierSetting getVerifierSetting();
    public boolean getCleanBuild();
}
