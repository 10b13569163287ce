/*
 * Runs the server-side handling of a submitted ObsProject through ImpexFactory, the validators,
 * MendMyStruct and Apdm_to_BO. A project is imported from a URL, validated into a problem list,
 * and has its ids renewed by rewrite. Export goes through a chain whose types fix the order:
 * decomposeIncludingFiles yields a BoBundle, down turns it into an SoBundle, and exportRaw writes
 * that bundle with the included files to a stream. The one ImpexFactory field is shared by
 * importProject and exportRaw.
 */
package alma.obsprep.services.submission;

import alma.acs.entityutil.EntityException;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.ot.persistence.Apdm_to_BO;
import alma.obsprep.ot.persistence.ImpexFactory;
import alma.obsprep.ot.persistence.MendMyStruct;
import alma.obsprep.ot.persistence.PersistenceException;
import alma.obsprep.ot.valdef.DefaultProblemListModel;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.ot.valdef.ValidatorSetFactory;
import alma.obsprep.ot.valdef.obsproposal.ObsProposalInvestigatorsValidator;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import org.exolab.castor.xml.XMLException;

public class ServerOT {
    
    private ImpexFactory impexFactory = new ImpexFactory();
    
    // import, validation and rewriting of a project:
    
    public ObsProject importProject(URL projectFile) throws XMLException, IOException, PersistenceException {
        return impexFactory.importObsProject(projectFile, false);
    }
    
    public ProblemListModel validateProject(ObsProject proj, boolean useValidatorSet) {
        
        // A new model per call keeps problems from earlier validations out of this result.
        DefaultProblemListModel pm = new DefaultProblemListModel();
        
        // true runs the standard validator set over the whole project; false runs only the
        // investigators validator on the proposal, and a project without a proposal
        // (UnknownEntityException) returns the model empty.
        if (useValidatorSet) {
            ValidatorSetFactory.createStandardValidatorSet().validate(proj, pm);
        } else {
            // only the investigators check
            ObsProposal op;
            try {
                op = proj.getObsProposal();
                ObsProposalInvestigatorsValidator piv = new ObsProposalInvestigatorsValidator();
                piv.validate(op, pm);
            }
            catch (UnknownEntityException e) {
                // no proposal: nothing to validate
            }
        }
        
        return pm; 
    }
    
    public void rewrite(ObsProject proj) throws UnknownEntityException, EntityException {
        MendMyStruct.renewIds(proj, false);
    }

    // decompose (incl. file collection), simplify and exportRaw serverside:
    
    public Apdm_to_BO.BoBundle decomposeIncludingFiles(ObsProject proj) throws UnknownEntityException, IOException {
        return Apdm_to_BO.decomposeIncludingFiles(proj);
    }
    
    public Apdm_to_BO.SoBundle down(Apdm_to_BO.BoBundle boB) {
        return Apdm_to_BO.down(boB);
    }
    
    public void exportRaw(Apdm_to_BO.SoBundle soB, List< File > includedFiles, OutputStream os) throws IOException {
        impexFactory.exportRaw(soB, includedFiles, os);
    }
    
    public void discard(ObsProject proj) {
    }
}
