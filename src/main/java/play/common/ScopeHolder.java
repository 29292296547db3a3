/*
 * Mutable holder whose only content is a public, untyped Set named scopes.
 */
package play.common;

import java.util.Set;

public final class ScopeHolder
{
	public Set scopes;
}
