/*
 * Prints a fixed version name to standard output, printing a stack trace if anything throws.
 */
package air.chocogames.celerity.demo;

public class GetVersionCode {
    public static void main(String args[]) {
        try {
            String aneVersionName = "2.0.3";

            System.out.println(aneVersionName);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
