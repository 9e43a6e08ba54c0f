/*
 * Four consecutive int view identifiers; as static final constants they are inlined into callers
 * when compiled.
 */
package unnamed;

public final class ResourceIds5 {

    public static final int viewIdFirst = 2131362930;

    public static final int viewIdSecond = 2131362931;

    public static final int viewIdThird = 2131362932;

    public static final int viewIdFourth = 2131362933;
}
