// Stand-in for the error callback of the unidentified plugin SDK (R8 name aa.b), see aa.d_2.
package aa;

public abstract class b_2 {
    public abstract void a(Exception e);
}
