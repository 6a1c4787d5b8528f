// Stand-in for the module loader's database helper (handed in, unused).
package j4

class e_2
