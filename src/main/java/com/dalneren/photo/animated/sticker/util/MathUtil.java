/*
 * Geometry and formatting helpers for screen points: dp conversion, angles in degrees, distances,
 * and polygon routines that treat a Point array as a closed outline whose last point links back to
 * the first. obterPontoDistancia moves a point along the bearing given by angleBetween2Points.
 * calcularPerimetroPoligono sums distance over every edge, and obterPontosReduzidos combines both
 * to resample an outline. sortPointsClockWise orders points by their angle around
 * calculateCentroid.
 */
package com.dalneren.photo.animated.sticker.util;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.round;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MathUtil {



	/**
	 * The scale is densityDpi / 160, so 10 dp at 480 dpi gives 30 px.
	 */
	public static float convertDpToPx(float dp, Context context) {
		return dp * (((float)context.getResources().getDisplayMetrics().densityDpi)/160f);
	}

	/**
	 * Java's % keeps the dividend's sign, so adding b moves a negative remainder into 0..b-1 for
	 * positive b; for example, mod(-1, 5) turns -1 into 4.
	 */
	public static int mod(int a, int b) {
		int r = a % b;
		return (r < 0) ? r + b : r;
	}

	/**
	 * If min exceeds max, the result is always min.
	 */
	public static double limitar(double n, double min, double max){
		return Math.max(Math.min(max, n), min);
	}

	/**
	 * Picks the largest nonzero unit. 3,723,000 ms gives "1h 2m ", 65,400 ms gives "1m 5s", 2,345
	 * ms gives "2.3 s" (tenths truncated) and 500 ms gives "500 ms". Hours wrap at 24, so whole
	 * days are dropped.
	 */
	public static String formatMiliseconds(long l){
		long hours = TimeUnit.MILLISECONDS.toHours(l) % 24;
		long minutes = TimeUnit.MILLISECONDS.toMinutes(l) % 60;
		long seconds = TimeUnit.MILLISECONDS.toSeconds(l) % 60;

		long mili = l % 1000;

		if(hours > 0) return hours +"h " + minutes + "m ";
		if(minutes > 0) return minutes +"m " + seconds + "s";
		if(seconds > 0) return seconds +"." + (mili / 100) + " s";

		return l + " ms";
	}

	public static double angleBetween2Points(Point ponto1, Point ponto2){
		return angleBetween2Points(ponto1.x, ponto1.y, ponto2.x , ponto2.y);
	}

	public static double angleBetween2Points(double x1, double y1, double x2, double y2) {
		// angle in radians
		double angleRadians = atan2(y2 - y1, x2 - x1);
		// angle in degrees
		double angleDegrees = (angleRadians * 180 / Math.PI);

		// atan2 returns -180..180 degrees here, so negative values are shifted into 0..360; from
		// (0,0) to (0,-1) atan2 gives -90, which is returned as 270.
		if(angleDegrees < 0)
			return 360 + angleDegrees;
		else
			return angleDegrees;
	}



	/**
	 * ang is in degrees and each coordinate is rounded to the nearest integer, so from (10,10) at
	 * 90 degrees and distance 5 the result is (10,15).
	 */
	public static Point obterPontoConsiderandoDistanciaAngulo(Point ponto, double ang, double distancia) {
		double dx = round(cos(ang * PI / 180) * distancia + ponto.x);
		double dy = round(sin(ang * PI / 180) * distancia + ponto.y);
		return new Point((int)dx, (int)dy);
	}

	public static double distance(int x, int y, int x1, int y1) {
		return abs(sqrt((double) (x - x1) * (x - x1) + (double) (y - y1) * (y - y1)));
	}

	/**
	 * Uses the slope-intercept form y = a·x + b of the line through (x1,y1) and (x2,y2). A
	 * vertical line has no slope, so its distance is the horizontal gap.
	 */
	public static double distanceToLine(double x1, double y1, double x2, double y2, Point ponto) {
		if (x1 == x2) return abs(ponto.x - x1);
		// calculate the distance to line
		double a = (y1 - y2) / (x1 - x2);
		double b = y1 - a * x1;
		// For the line through (0,0) and (2,2), a is 1 and b is 0, so the point (2,0) lies |0 - 2
		// - 0| / sqrt(2) ≈ 1.414 away.
		return abs(ponto.y - a * ponto.x - b) / sqrt(pow(a, 2) + 1);
	}

	/**
	 * Steps from inicial toward ponto by distancia, truncating each coordinate toward zero, and
	 * may go past ponto; for example, inicial (0,0), ponto (10,0) and distancia 4 give (4,0).
	 */
	public static Point obterPontoDistancia(Point inicial, Point ponto, double distancia){
		double angle = MathUtil.GrausParaRadians(MathUtil.angleBetween2Points(inicial.x, inicial.y, ponto.x, ponto.y));
		int x1 = (int) (inicial.x + Math.cos(angle) * distancia);
		int y1 = (int) (inicial.y + Math.sin(angle) * distancia);
		return new Point(x1,y1);
	}

	/**
	 * Adds each consecutive edge plus the closing edge from the last point back to the first, so
	 * the square (0,0),(0,2),(2,2),(2,0) gives 2+2+2+2 = 8. It needs at least one point and no
	 * nulls.
	 */
	public static double calcularPerimetroPoligono(Point[] pontos) {
		double perimetro = 0;

		for(int i=0; i < pontos.length - 1; i++){
			Point p1 = pontos[i];
			Point p2 = pontos[i+1];
			double distancia = MathUtil.distance(p1.x, p1.y, p2.x, p2.y);
			perimetro += distancia;
		}

		Point p1 = pontos[0];
		Point p2 = pontos[pontos.length - 1];
		double distanciaFinal = MathUtil.distance(p1.x, p1.y, p2.x, p2.y);
		perimetro += distanciaFinal;

		return perimetro;
	}

	/**
	 * Replaces each non-null point in place with one moved distancia toward ponto, while null
	 * entries stay null.
	 */
	public static void moverPontosDirecao(Point[] pontos, Point ponto, double distancia) {
		for(int i=0; i < pontos.length; i++){
			Point point = pontos[i];

			if(point != null)
				pontos[i] = obterPontoDistancia(point, ponto, distancia);

		}
	}

	/**
	 * Spaces qtdPontosReduzidos points perimeter/qtd apart along the closed outline. An edge
	 * yields at most one point, made when the running length passes the next target and placed
	 * (target minus the length before the edge) along it. For the square above with 4 points the
	 * spacing is 2. The first edge ends exactly at 2 and makes no point, while the next three
	 * edges yield pontos[1], pontos[2] and pontos[3].
	 */
	public static Point[] obterPontosReduzidos(Point[] pontos, int qtdPontosReduzidos) {
		Point[] resultado = new Point[qtdPontosReduzidos];
		double perimetro = MathUtil.calcularPerimetroPoligono(pontos);
		double diferenca = perimetro / qtdPontosReduzidos;

		double distanciaPercorrida = 0;
		double proximoPonto = diferenca;
		// distancia percorrida ate o inicio do segmento atual
		double distanciaAnterior = 0;

		int j = 0;
		for(int i=0; i < pontos.length; i++){
			Point pontoAtual;
			Point pontoSeguinte;

			// o ultimo ponto fecha o poligono ligando-se ao primeiro
			if(i == pontos.length-1) {
				pontoAtual = pontos[i];
				pontoSeguinte = pontos[0];
			}else{
				pontoAtual = pontos[i];
				pontoSeguinte = pontos[i+1];
			}

			double distanciaPontos = distance(pontoAtual.x, pontoAtual.y, pontoSeguinte.x, pontoSeguinte.y);
			distanciaPercorrida += distanciaPontos;

			System.out.println("MathUtil.obterPontosReduzidos "
					+"distanciaPercorrida : "+distanciaPercorrida+" ; proximoPonto : "+proximoPonto);

			if(distanciaPercorrida > proximoPonto){
				System.out.println("MathUtil.obterPontosReduzidos criando ponto "+j);
				Point p = MathUtil.obterPontoDistancia(pontoAtual, pontoSeguinte, (proximoPonto - distanciaAnterior));

				proximoPonto += diferenca;
				resultado[j] = p;

				j++;
			}
			distanciaAnterior = distanciaPercorrida;
		}

		// caso tenha percorrido todos os pontos e não gerou o numero de pontos desejado
		if(j < qtdPontosReduzidos){
			// forca a geracao do ultimo ponto para nao dar crash. mas na logica nunca deve chegar aqui. mas para previnir debugar
			System.out.println("MathUtil.obterPontosReduzidos PRECISAVA DE MAIS UM PONTO. evitando crash");
			// Only one missing slot is filled here, with the first input point, and any further
			// unfilled slots stay null.
			resultado[j] = (pontos[0]);
			j++;
		}

		System.out.println("MathUtil.obterPontosReduzidos tamanho do array : " + j);
		return resultado;
	}

	/**
	 * Returns the element with the smallest x, keeping the first one on ties. With no arguments it
	 * returns a new point at Integer.MAX_VALUE, and obterMaxX mirrors this with Integer.MIN_VALUE.
	 */
	public static Point obterMinX(Point ... pontos) {
		Point menorPonto = new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
		for(Point p : pontos){
			if(p.x < menorPonto.x)
				menorPonto = p;
		}
		return menorPonto;
	}

	public static Point obterMaxX(Point ... pontos) {
		Point maiorPonto = new Point(Integer.MIN_VALUE, Integer.MIN_VALUE);
		for(Point p : pontos){
			if(p.x > maiorPonto.x)
				maiorPonto = p;
		}
		return maiorPonto;
	}

	public static Point[] mergeArray(Point[] antes, Point[] depois) {
		Point[] copia = new Point[antes.length + depois.length];
		System.arraycopy(antes, 0, copia, 0, antes.length);
		System.arraycopy(depois, 0, copia, antes.length, depois.length);
		return copia;
	}

	public static int obterLargura(Point[] pontos) {
		int menor = Integer.MAX_VALUE;
		int maior = Integer.MIN_VALUE;
		for(Point ponto : pontos){
			menor = Math.min(menor, ponto.x);
			maior = Math.max(maior, ponto.x);
		}
		return maior - menor;
	}



	static class PointOrder {
		double angulo;
		Point point;
	}

	/**
	 * Null entries are dropped and the rest are copied, then ordered by ascending 0..360 angle
	 * from the centroid. Collections.sort is stable, so equal angles keep their input order.
	 */
	public static Point[] sortPointsClockWise(Point[] points) {
		System.out.println("MathUtil.sortPointsClockWise");
		List<PointOrder> anglesAndPoints = new ArrayList<>();

		Point centro = calculateCentroid(points);

		for (int i = 0; i < points.length; i++) {
			if(points[i] != null) {
				PointOrder angleAndIndex = new PointOrder();
				angleAndIndex.angulo = MathUtil.angleBetween2Points(centro.x, centro.y, points[i].x, points[i].y);
				angleAndIndex.point = new Point(points[i].x, points[i].y);
				anglesAndPoints.add(angleAndIndex);
			}
		}

		Point[] sortedPoints = new Point[anglesAndPoints.size()];

		Collections.sort(anglesAndPoints, new Comparator<PointOrder>() {
			@Override
			public int compare(PointOrder o1, PointOrder o2) {
				return Double.compare(o1.angulo, o2.angulo);
			}
		});
		for (int i = 0; i < anglesAndPoints.size(); i++) {
			sortedPoints[i] = anglesAndPoints.get(i).point;
		}

		return sortedPoints;
	}

	/**
	 * Calculate the centroid of the list of points
	 */
	public static Point calculateCentroid(Point[] pontos) {
		double x = 0;
		double y = 0;

		int qtdTotalPonto = pontos.length;

		for(Point ponto : pontos) {
			// Nulls are left out of both the sums and the count, so (0,0),(3,0),null averages two
			// points: x = 1.5 is truncated to 1, giving (1,0).
			if(ponto == null) {
				qtdTotalPonto--;
			}else{
				x = x + ponto.x;
				y = y + ponto.y;
			}
		}
		double centroidX = x / qtdTotalPonto;
		double centroidY = y / qtdTotalPonto;
		return new Point((int)centroidX, (int)centroidY);
	}

	/**
	 * Entry i is the midpoint of the edge from point i to point i+1, and the last entry is the
	 * midpoint between the last point and the first.
	 */
	public static Point[] obterPontoMedio(Point[] pontos){
		Point[] pontoPoligono = new Point[pontos.length];

		for(int i=0; i < pontos.length; i++){

			Point p1;
			Point p2;

			// caso seja o ultimo ponto. ele deve calcular como se fosse o ponto inicial. o primeiro ponto
			if(i == pontos.length-1) {
				p1 = pontos[i];
				p2 = pontos[0];
			}else{
				p1 = pontos[i];
				p2 = pontos[i+1];
			}
			pontoPoligono[i] = obterPontoMedio(p1, p2);
		}
		return pontoPoligono;
	}

	private static Point obterPontoMedio(Point p1, Point p2) {
		// achando o ponto médio. basta somar as coordenadas e dividir
		int x = (p1.x+p2.x) / 2;
		int y = (p1.y+p2.y) / 2;
		return new Point(x,y);
	}

	public static double GrausParaRadians(double angulo){
		return angulo * PI / 180;
	}

	public static boolean logicalXOR(boolean a, boolean b){
		return (a||b) && (!a||!b);
	}
}
