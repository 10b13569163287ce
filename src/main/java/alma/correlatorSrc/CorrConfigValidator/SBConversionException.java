/*
 * Checked conversion failure that keeps its message separately; the cause-only constructor stores
 * an empty message instead of one taken from the cause.
 */
package alma.correlatorSrc.CorrConfigValidator;

public class SBConversionException extends Exception{


	private static final long serialVersionUID = 1L;
	private String m_errorMsg;
	
	public SBConversionException(String message, Throwable cause) {
		super(message, cause);
		m_errorMsg = message;
	}

	public SBConversionException(Throwable cause) {
		this("", cause);
	}
	
	public SBConversionException(String errorMsg) {
		super(errorMsg);
		m_errorMsg = errorMsg;
	}
	
	
	public String getErrMessage(){
		return m_errorMsg;
	}
}
