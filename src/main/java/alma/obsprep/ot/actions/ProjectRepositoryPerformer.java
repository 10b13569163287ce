package alma.obsprep.ot.actions;

import alma.obsprep.ot.persistence.ProjectRepository;

/**
 * Base for performers that work through a ProjectRepository. Each instance creates its own
 * ProjectRecycler for subclasses to use.
 */
public abstract class ProjectRepositoryPerformer extends Performer implements Performer.Async2, PostRetrievalActionInterface {
	private final ProjectRepository projectRepository;
	protected ProjectRecycler projectRecycler;

	public ProjectRepositoryPerformer(Interactor gui, ProjectRepository repository) {
		super(gui);
		this.projectRepository = repository;
        projectRecycler = new ProjectRecycler();
	}

    /**
     * Is implemented in the subclass, and will do the actual work.
     */
    @Override
    public abstract void perform();

    /**
     * Helper method callable by subclasses to provide services offered by {@link ProjectRepository}.
     */
    protected ProjectRepository projectRepository() {
        return projectRepository;
    }

	
}
