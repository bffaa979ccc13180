// Stand-in for the valvadex agent's mark of a class to weave into the class of the same name.
package valvadex.agent.api.weaving;

public @interface Weaving {
}
